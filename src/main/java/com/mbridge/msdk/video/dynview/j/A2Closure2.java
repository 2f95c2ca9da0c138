package com.mbridge.msdk.video.dynview.j;

import android.text.TextUtils;
import android.widget.TextView;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.d.e;
import com.mbridge.msdk.foundation.tools.ab;

import java.util.Map;

final class A2Closure2 implements com.mbridge.msdk.video.dynview.i.c.a_2 {

    final TextView countdownView;
    final String reportFlag;
    final CampaignEx campaign;
    final Map params;
    final a_2 owner;

    A2Closure2(a_2 owner, TextView textView, String str, CampaignEx campaignEx, Map map) {
        this.owner = owner;
        this.countdownView = textView;
        this.reportFlag = str;
        this.campaign = campaignEx;
        this.params = map;
    }

    // Countdown tick: shows the remaining seconds in the device language
    @Override
    public final void a(long j) {
        // Whole seconds remaining, truncated: 4999 ms shows as 4.
        this.owner.m = (int) (j / 1000);
        long j2 = (long) this.owner.m;
        String t = ab.t(this.countdownView.getContext());
        // Chinese is checked first; zh with TW or HK in the locale string gets traditional
        // characters, other zh gets simplified. Unmatched languages fall back to English.
        String str = !t.startsWith("zh") ? t.startsWith("ja") ? j2 + " 秒後自動的に再生 " : t.startsWith("de") ? "Automatische Wiedergabe nach " + j2 + " Sekunden" : t.startsWith("ko") ? j2 + " 초 후 자동 재생 " : t.startsWith("fr") ? "Lecture de vidéo dans " + j2 + " secondes" : t.startsWith("ar") ? " ثوان" + j2 + "لعب تلقائيا بعد " : t.startsWith("ru") ? "Автовоспроизведение через " + j2 + " секунд" : "Auto play after " + j2 + " s" : (t.contains("TW") || t.contains("HK")) ? j2 + " 秒後自動播放" : j2 + " 秒后自动播放";
        this.countdownView.setText(str);
        // Counts ticks shown, one per call regardless of the seconds value.
        this.owner.i = this.owner.i + 1;
        // Reporting happens only when the flag is exactly "1"; null, empty or any other value
        // skips it.
        if (TextUtils.isEmpty(this.reportFlag) || !this.reportFlag.equals("1")) {
            return;
        }
        e eVar = new e();
        eVar.a("type", "choseFromTwoHeartbeat");
        eVar.a("xtSecond", this.owner.i);
        eVar.a("autoPlayCountDownTime", this.owner.m);
        com.mbridge.msdk.video.module.b.a_2.a("2000103", this.campaign, eVar);
    }

    // Countdown finished
    @Override
    public final void a() {
        // Countdown end marks the campaign with a different show type than a click does, so
        // reports can tell the two apart.
        this.campaign.setShowType(com.mbridge.msdk.foundation.same.report.d.a_2.c);
        a_2.access$47700(this.owner, this.params);
    }
}
