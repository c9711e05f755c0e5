// Stand-in for ShareSDK (cn.sharesdk.framework), which no registry here serves: the type of the
// social platform a share went to, as the share callbacks name it. This build has no platform to
// share to, so the share service (cn.sharesdk.onekeyshare.OnekeyShare) reports a null Platform.
package cn.sharesdk.framework;

public abstract class Platform {
}
