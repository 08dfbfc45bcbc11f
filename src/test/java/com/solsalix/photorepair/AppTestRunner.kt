/*
 * Loads the app's settings from its asset file and starts StubServer on the port in baseUrl before
 * any app test runs. The class-loader config keeps the stubserver package and this runner's own
 * classes out of Robolectric's instrumenting loader. The test code and the app therefore see one
 * server object and one settings object.
 */
package com.solsalix.photorepair

import java.io.File
import java.util.Properties
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import stubserver.StubServer

/**
 * Runs the app under Robolectric with the stand-in server listening where the app's settings
 * (assets/koin.properties) point, started before the app; the server's classes are shared with the
 * test so that a test can read its logged codes and mark orders paid.
 */
class AppTestRunner(klass: Class<*>) : RobolectricTestRunner(klass) {

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("stubserver")
            .doNotAcquireClass(AppTestRunner::class.java.name)
            .doNotAcquireClass(Companion::class.java.name)
            .build()

    companion object {
        // The relative path is resolved against the test JVM's working directory; loading fails if
        // the file is not there.
        val settings = Properties().apply { File("src/main/assets/koin.properties").reader().use { load(it) } }

        val server: StubServer by lazy {
            // The port is the text after the last colon with trailing slashes removed, so a
            // baseUrl ending ":8080/" gives 8080; one without a numeric port fails toInt.
            val port = settings.getProperty("baseUrl").substringAfterLast(':').trimEnd('/').toInt()
            StubServer(port, settings.getProperty("requestKey")).start()
        }

        init {
            // Reading the lazy property here starts the server when the companion loads, before
            // any test starts the app.
            server
        }
    }
}
