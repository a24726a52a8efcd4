package com.lanveria.spider.tooltip;

import android.os.Bundle;

import com.lanveria.push.lib.debug.ReleaseLog;

/**
 * Forwards messages replied by the service to the registered observers.
 */
class SdkCallback extends ToolTipServiceCallbackStub {
  final TooltipSdk sdk;

  SdkCallback(TooltipSdk sdk) {
    this.sdk = sdk;
  }

  public void onResult(Bundle bundle) {
    ReleaseLog.verbose("TooltipSDK", "onMessageReply");
    TooltipMessage msg = (TooltipMessage) bundle.getSerializable("data");

    if (msg != null)
      sdk.notifier.dispatch(msg);
  }
}
