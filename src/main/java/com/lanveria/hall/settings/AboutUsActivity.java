package com.lanveria.hall.settings;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanveria.LanveriaActivity;
import com.lanveria.hall.R;
import com.lanveria.manager.HallManager;
import com.lanveria.utils.DeviceUtils;

/**
 * 关于我们
 */
public class AboutUsActivity extends LanveriaActivity {

    /**
     * Reference to this activity that AboutUsClickListener reads to get the Context for its
     * Intent.
     */
    AboutUsActivity self = this;

    private RelativeLayout mUpdateUsRL;

    private ImageView newImageView;

    /**
     * 初始化ui
     */
    private void initViews() {
        setTitle(getString(R.string.about_us_title));
        mUpdateUsRL = (RelativeLayout) findViewById(R.id.update_layout);
        TextView curVersion = (TextView) this.findViewById(R.id.about_us_version);
        curVersion.setText(DeviceUtils.getVersionName(this));

        newImageView = (ImageView) findViewById(R.id.img_new);
        // The badge reads the flag only here, once in onCreate, so a flag that changes later shows
        // only after the screen is reopened.
        newImageView.setVisibility(HallManager.hasNewVersion ? View.VISIBLE : View.GONE);

        TextView tv = (TextView) findViewById(R.id.private_info);
        SpannableString spannableStringBuilder = new SpannableString(getString(R.string.cpright1));
        spannableStringBuilder.setSpan(new URLSpan(
                "http://www.company.example/mobile/PrivacyPolicy1.html"), 0, 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new UnderlineSpan(), 0, 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().
                        getColor(R.color.setting_about_cpright)), 0, 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Characters 5 to 8 form the second link, coloured but with no UnderlineSpan; character 4
        // stays plain between the two links.
        spannableStringBuilder.setSpan(new URLSpan(
                "http://www.company.example/mobile/termsofservice1.html"), 5, 9,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().
                        getColor(R.color.setting_about_cpright)), 5, 9,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableStringBuilder);
        // Without LinkMovementMethod the URLSpans would only look like links, because taps on the
        // text would not reach them.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 为控件添加监听器
     */
    private void bindListeners(){
        mUpdateUsRL.setOnClickListener(new AboutUsClickListener(this));
    }

    @Override
    public void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so this slide-right pair replaces the default exit animation.
        overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        // initViews must come first, since bindListeners uses mUpdateUsRL, which is looked up
        // there.
        initViews();
        bindListeners();
    }


}
