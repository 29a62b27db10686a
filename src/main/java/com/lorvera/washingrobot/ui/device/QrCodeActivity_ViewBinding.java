/*
 * Connects a QR scanning screen's title bar and scanner view fields to the views in its layout,
 * and clears them again on unbind. Either constructor can be used; the one-argument form searches
 * the activity's whole window.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class QrCodeActivity_ViewBinding implements Unbinder {
  private QrCodeActivity target;

  public QrCodeActivity_ViewBinding(QrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QrCodeActivity_ViewBinding(QrCodeActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.zbarview = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'zbarview'", ZXingView.class);
  }

  @Override
  public void unbind() {
    QrCodeActivity target = this.target;
    // The instance can unbind only once, because the target reference is cleared on the first call
    // and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.zbarview = null;
  }
}
