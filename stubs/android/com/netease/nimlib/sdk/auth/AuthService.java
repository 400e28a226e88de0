// Stand-in for the NetEase NIM SDK: signs the local account out.
package com.netease.nimlib.sdk.auth;

public interface AuthService {
    void logout();
}
