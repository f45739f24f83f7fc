// Stand-in for the QQ connect SDK's UiError (com.tencent.tauth), written for this project.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
}
