/*
 * Drives a two-choice countdown: each tick stores the whole seconds left in the owner, shows a
 * localized label, counts the tick in the owner and, only when the report flag is "1", sends a
 * heartbeat report. The finish callback sets the campaign's show type and passes the stored params
 * to the owner.
 */
package com.mbridge.msdk.video.dynview.j;

import android.text.TextUtils;
import android.widget.TextView;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.d.e;
import com.mbridge.msdk.foundation.tools.ab;

import java.util.Map;

final class TwoChoiceCountdownListener implements com.mbridge.msdk.video.dynview.i.c.a_2 {

    final TextView countdownView;
    final String reportFlag;
    final CampaignEx campaign;
    final Map params;
    final a_2 owner;

    TwoChoiceCountdownListener(a_2 owner, TextView countdownView, String reportFlag, CampaignEx campaign, Map params) {
        this.owner = owner;
        this.countdownView = countdownView;
        this.reportFlag = reportFlag;
        this.campaign = campaign;
        this.params = params;
    }

    // Countdown tick: shows the remaining seconds in the device language
    @Override
    public final void a(long millisLeft) {
        // Integer division truncates, so 4999 ms gives 4 and anything under 1000 ms gives 0.
        this.owner.m = (int) (millisLeft / 1000);
        long secondsLeft = this.owner.m;
        String language = ab.t(this.countdownView.getContext());
        // The string from ab.t is matched by prefix, zh first: a zh string containing TW or HK
        // gets the traditional form, other zh the simplified one, and any unlisted language falls
        // back to English, so 4 reads "Auto play after 4 s".
        String text = !language.startsWith("zh") ? language.startsWith("ja") ? secondsLeft + " 秒後自動的に再生 " : language.startsWith("de") ? "Automatische Wiedergabe nach " + secondsLeft + " Sekunden" : language.startsWith("ko") ? secondsLeft + " 초 후 자동 재생 " : language.startsWith("fr") ? "Lecture de vidéo dans " + secondsLeft + " secondes" : language.startsWith("ar") ? " ثوان" + secondsLeft + "لعب تلقائيا بعد " : language.startsWith("ru") ? "Автовоспроизведение через " + secondsLeft + " секунд" : "Auto play after " + secondsLeft + " s" : (language.contains("TW") || language.contains("HK")) ? secondsLeft + " 秒後自動播放" : secondsLeft + " 秒后自动播放";
        this.countdownView.setText(text);
        // The count rises before the flag check, so every tick is counted even when no report is
        // sent.
        this.owner.i = this.owner.i + 1;
        // TextUtils.isEmpty also covers null, on which equals would throw; any value but "1" skips
        // the report.
        if (TextUtils.isEmpty(this.reportFlag) || !this.reportFlag.equals("1")) {
            return;
        }
        e report = new e();
        report.a("type", "choseFromTwoHeartbeat");
        report.a("xtSecond", this.owner.i);
        report.a("autoPlayCountDownTime", this.owner.m);
        com.mbridge.msdk.video.module.b.a_2.a("2000103", this.campaign, report);
    }

    // Countdown finished
    @Override
    public final void a() {
        this.campaign.setShowType(com.mbridge.msdk.foundation.same.report.d.a_2.c);
        a_2.access$47700(this.owner, this.params);
    }
}
