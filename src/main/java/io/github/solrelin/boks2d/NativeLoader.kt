/*
 * Loads the native library at most once per process: by name on Android, otherwise from the
 * library path, falling back to a copy extracted from jar resources into a temp directory.
 * ensureLoaded is synchronized and sets the flag only after a successful load, so a failure can be
 * retried.
 */
package io.github.solrelin.boks2d

import java.nio.file.Files

internal object NativeLoader {
    private var loaded = false

    @Synchronized
    fun ensureLoaded() {
        if (loaded) return

        val os = System.getProperty("os.name").lowercase()
        val arch = System.getProperty("os.arch").lowercase()

        val vmName = System.getProperty("java.vm.name")?.lowercase() ?: ""
        val vendor = System.getProperty("java.vendor")?.lowercase() ?: ""
        // On Android the library is packaged with the app and loaded by name only.
        if (vmName.contains("dalvik") || vmName.contains("art") || vendor.contains("android")) {
            System.loadLibrary("boks2d")
            loaded = true
            return
        }

        // Resolved before the library path is tried, so an unrecognized OS throws even if a system
        // copy exists; non-ARM Macs, Linux and Windows map to x64 folders.
        val (dir, lib) =
            when {
                os.contains("mac") && (arch.contains("aarch64") || arch.contains("arm64")) ->
                    "macos-arm64" to "libboks2d.dylib"
                os.contains("mac") -> "macos-x64" to "libboks2d.dylib"
                os.contains("linux") -> "linux-x64" to "libboks2d.so"
                os.contains("windows") -> "windows-x64" to "boks2d.dll"
                else -> throw UnsupportedOperationException("Unsupported platform: $os $arch")
            }

        // Prefer a library on the library path, fall back to the copy bundled in the jar.
        try {
            System.loadLibrary("boks2d")
        } catch (_: UnsatisfiedLinkError) {
            loadFromResources(dir, lib)
        }
        loaded = true
    }

    private fun loadFromResources(
        platform: String,
        libName: String,
    ) {
        val resourcePath = "/META-INF/native/$platform/$libName"
        val stream =
            NativeLoader::class.java.getResourceAsStream(resourcePath)
                ?: throw UnsatisfiedLinkError("Native library not found: $resourcePath")
        val tmpDir = Files.createTempDirectory("boks2d")
        val tmpFile = tmpDir.resolve(libName).toFile()
        // The file is registered before its directory because exit deletion runs in reverse order,
        // so the file goes first and the directory is empty when removed.
        tmpFile.deleteOnExit()
        tmpDir.toFile().deleteOnExit()
        stream.use { input -> tmpFile.outputStream().use { output -> input.copyTo(output) } }
        System.load(tmpFile.absolutePath)
    }
}
