// Stand-in for the Douyin open SDK (not served; a sign-in service): the authorization request
// (type 1) and its response (type 2).
package com.bytedance.sdk.open.aweme.authorize.model;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Authorization {
    public static class Request extends BaseReq {
        public String scope;
        public String state;
        public String callerLocalEntry;
        public Bundle extras;

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("douyin_open_scope", scope);
            bundle.putString("douyin_open_state", state);
            bundle.putString("douyin_open_caller_local_entry", callerLocalEntry);
            bundle.putBundle("douyin_open_extras", extras);
        }

        public void fromBundle(Bundle bundle) {
            scope = bundle.getString("douyin_open_scope");
            state = bundle.getString("douyin_open_state");
            callerLocalEntry = bundle.getString("douyin_open_caller_local_entry");
            extras = bundle.getBundle("douyin_open_extras");
        }
    }

    public static class Response extends BaseResp {
        public static final int TYPE = 2;

        public String authCode;
        public String state;
        public String grantedPermissions;

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("douyin_open_auth_code", authCode);
            bundle.putString("douyin_open_state", state);
            bundle.putString("douyin_open_granted_permissions", grantedPermissions);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            authCode = bundle.getString("douyin_open_auth_code");
            state = bundle.getString("douyin_open_state");
            grantedPermissions = bundle.getString("douyin_open_granted_permissions");
        }
    }
}
