package com.lanveria.spider.tooltip;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.lanveria.push.lib.debug.ReleaseLog;

/**
 * Registers the callback once the service is bound and registers again
 * when the connection is lost.
 */
class SdkServiceConnection implements ServiceConnection {
  final TooltipSdk sdk;

  SdkServiceConnection(TooltipSdk sdk) {
    this.sdk = sdk;
  }

  public void onServiceConnected(ComponentName name, IBinder service) {
    ReleaseLog.verbose("TooltipSDK", "onServiceConnected");

    sdk.service = ToolTipServiceStub.asInterface(service);

    try {
      Bundle bundle = new Bundle();
      bundle.putString("pName", sdk.mContext.getPackageName());
      sdk.service.showToolTip(bundle, sdk.callback);

      sdk.sendTooltipData(sdk.mContext);
    } catch (RemoteException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void onServiceDisconnected(ComponentName name) {
    ReleaseLog.verbose("TooltipSDK", "onServiceDisconnected");
    sdk.service = null;

    try {
      sdk.register(sdk.mContext);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
