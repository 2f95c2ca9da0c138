/*
 * On a click it handles, the listener checks the owner's d flag, sets it, sets the campaign's show
 * type and passes the stored params to the owner through a_2's static accessor.
 */
package com.mbridge.msdk.video.dynview.j;

import android.view.View;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.Map;

final class TwoChoiceClickListener extends com.mbridge.msdk.widget.a_2 {

    final a_2 owner;
    final CampaignEx campaign;
    final Map params;

    TwoChoiceClickListener(a_2 owner, CampaignEx campaign, Map params) {
        this.owner = owner;
        this.campaign = campaign;
        this.params = params;
    }

    // Handles only the first click
    @Override
    protected final void onNoDoubleClick(View view) {
        // Once d is true, later clicks skip the whole block.
        if (!this.owner.d) {
            this.owner.d = true;
            this.campaign.setShowType(com.mbridge.msdk.foundation.same.report.d.a_2.d);
            a_2.access$47700(this.owner, this.params);
        }
    }
}
