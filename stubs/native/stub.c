/* Stand-in for the native libraries AdSdk.init loads with System.loadLibrary (libmsaoaidsec.so,
 * libcpuinfo-libs.so): built from this file for the host, they load and hold nothing on the JVM. */
int stub_native_library_loaded(void) { return 1; }
