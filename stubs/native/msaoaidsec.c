/* Stand-in for the OAID SDK's native library msaoaidsec: an empty library, so that
   System.loadLibrary("msaoaidsec") loads on this JVM. The Java stand-in does the work. */
