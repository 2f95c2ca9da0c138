package com.mbridge.msdk.video.dynview.j;

import android.view.View;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.Map;

final class A2Closure11 extends com.mbridge.msdk.widget.a_2 {

    final a_2 owner;
    final CampaignEx campaign;
    final Map params;

    A2Closure11(a_2 owner, CampaignEx campaignEx, Map map) {
        this.owner = owner;
        this.campaign = campaignEx;
        this.params = map;
    }

    // Handles only the first click
    @Override
    protected final void onNoDoubleClick(View view) {
        // The shared flag on the owner makes this a one-shot action; once set, later clicks and
        // the countdown path share the same guard only if they check it.
        if (!this.owner.d) {
            this.owner.d = true;
            this.campaign.setShowType(com.mbridge.msdk.foundation.same.report.d.a_2.d);
            a_2.access$47700(this.owner, this.params);
        }
    }
}
