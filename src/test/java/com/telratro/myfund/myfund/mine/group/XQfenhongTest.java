/*
 * Tests XQfenhong, which lists the FundGroup objects passed in the res extra and opens the
 * dividend-method change for one of them. row creates and binds a view holder by hand, so a row
 * can be read and clicked without a layout pass. A money fund (fundtype 2) is refused with a toast
 * and starts nothing, any other fund opens ABonusActivity, and the info button opens
 * JzlcInfoActivity.
 */
package com.telratro.myfund.myfund.mine.group;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telratro.myfund.R;
import com.telratro.myfund.beans.group.FundGroup;
import com.telratro.myfund.myfund.mine.publicassets.ABonusActivity;
import com.telratro.myfund.myfund.precisefinace.JzlcInfoActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XQfenhongTest {

    /**
     * Only the name, code, type and transaction account are set, and those are all that the screen
     * is checked against.
     */
    private static FundGroup fund(String name, String code, String type, String account) {
        FundGroup f = new FundGroup();
        f.setFundcodename(name);
        f.setFundcode(code);
        f.setFundtype(type);
        f.setTransactionaccountid(account);
        return f;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void listsThePortfoliosFundsAndOpensTheDividendChangeForANonMoneyFund() {
        ArrayList<FundGroup> funds = new ArrayList<>();
        funds.add(fund("华夏债券", "000001", "1", "T1"));
        // fundtype 2 is the money fund that the toast refuses.
        funds.add(fund("华夏现金", "003003", "2", "T2"));
        XQfenhong a = Robolectric.buildActivity(XQfenhong.class, new Intent()// OneProtfolicXQActivity
                .putExtra("res", funds).putExtra("combinationcode", "ZHZ002")).setup().get();
        // The portfolio name is expected to be derived from combinationcode, because no name extra
        // is passed.
        assertEquals("步步稳盈 (稳健型)", ((TextView) a.findViewById(R.id.power_name)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        View bond = row(rv, 0);
        assertEquals("华夏债券", ((TextView) bond.findViewById(R.id.fundname)).getText().toString());
        assertEquals("000001", ((TextView) bond.findViewById(R.id.fundcode)).getText().toString());

        row(rv, 1).performClick();
        assertEquals("货币型基金不支持修改分红方式", ShadowToast.getTextOfLatestToast());
        // Null means the refused click started no activity.
        assertNull(shadowOf(a).getNextStartedActivity());

        bond.performClick();
        Intent change = shadowOf(a).getNextStartedActivity();
        assertEquals(ABonusActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("000001", change.getStringExtra("fundcode"));
        assertEquals("华夏债券", change.getStringExtra("fundName"));
        assertEquals("666", change.getStringExtra("dividendmethods"));
        // Only the clicked fund's own transaction account is passed, as a one-element array.
        assertArrayEquals(new String[]{"T1"}, change.getStringArrayExtra("transactionaccountids"));

        a.findViewById(R.id.xiangqing).performClick();
        Intent about = shadowOf(a).getNextStartedActivity();
        assertEquals(JzlcInfoActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("2", about.getStringExtra("index"));
    }

    @Test
    public void opensForAPortfolioWithoutFunds() {
        // An empty res list must still open, with zero rows.
        XQfenhong a = Robolectric.buildActivity(XQfenhong.class, new Intent()
                .putExtra("res", new ArrayList<FundGroup>()).putExtra("combinationcode", "ZHZ002")).setup().get();
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
