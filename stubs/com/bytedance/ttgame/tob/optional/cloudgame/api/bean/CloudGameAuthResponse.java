// Stand-in for the cloud-game module (not served): a cloud authorization's result.
package com.bytedance.ttgame.tob.optional.cloudgame.api.bean;

public class CloudGameAuthResponse {
    public String authCode;
    public String grantedPermissions;
}
