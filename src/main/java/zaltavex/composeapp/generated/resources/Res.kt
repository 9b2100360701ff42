/*
 * Gives resource code one root object. readBytes and getUri prepend the package's resource folder
 * to a relative path, and the empty nested objects serve only as receivers for the extension
 * properties defined for each resource kind.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package zaltavex.composeapp.generated.resources

import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@Suppress(
  "OPT_IN_USAGE",
  "DEPRECATION",
  "UnusedPrivateMember",
  "REDUNDANT_PROJECTION"
)
public object Res {
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/zaltavex.composeapp.generated.resources/" + path)

  public fun getUri(path: String): String =
      getResourceUri("composeResources/zaltavex.composeapp.generated.resources/" + path)

  public object array

  public object drawable

  public object font

  public object plurals

  public object string
}
