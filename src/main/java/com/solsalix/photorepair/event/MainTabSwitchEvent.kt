package com.solsalix.photorepair.event

/** Asks MainActivity to switch to the tab at [position] (0 to 2). */
class MainTabSwitchEvent(val position: Int)
