package com.solsalix.photorepair.ui.tab2

/** The fragment's delete-the-selection task, run by the confirm dialog. */
fun deleteTask(fragment: Tab2Fragment): () -> Unit = fragment.deleteTask

/** Downloads the pictures at [urls] into the image folder, then shows the success dialog. */
fun downloadTasks(fragment: Tab2Fragment, urls: List<String>) = fragment.downloadTasks(urls)
