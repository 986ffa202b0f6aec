/*
 * Checks the rows of BankCardListAdapter for two cards parsed from JSON with Gson. Each row names
 * the bank and the card's last four digits, adds 【默认卡】 when flag is "1", and shows the first
 * channel's single-deal and single-day limits. The tick appears only on the row matching the value
 * set on the adapter.
 */
package com.telratro.myfund.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telratro.myfund.R;
import com.telratro.myfund.beans.NewBankList;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BankCardListAdapterTest {

    /** The pay-card chooser of the buy screens: bank, last four digits, default mark, limits, tick. */
    @Test
    public void rowsNameBankTailAndDefaultAndTickTheChosenCard() {
        // The tail comes from the last four digits of depositacct, for example 6217000010001234
        // gives 尾号1234; the limits come from the first entry of channel.
        NewBankList list = new Gson().fromJson("{\"data\":["
                + "{\"flag\":\"0\",\"channelid\":\"0105\",\"depositacct\":\"6217000010001234\","
                + "\"channel\":[{\"singledeallimit\":\"5万\",\"singledaylimit\":\"20万\"}]},"
                + "{\"flag\":\"1\",\"channelid\":\"0103\",\"depositacct\":\"6228480010005678\","
                + "\"channel\":[{\"singledeallimit\":\"1万\",\"singledaylimit\":\"2万\"}]}]}", NewBankList.class);
        BankCardListAdapter adapter = new BankCardListAdapter(RuntimeEnvironment.getApplication(), list.getData(), new ArrayList<>());
        // The value lacks the default suffix that the row itself shows, so the match is made on
        // bank name and tail only.
        adapter.setValue("农业银行(尾号5678)");
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // A null convertView makes each call inflate a fresh row, so the two rows share no views.
        View plain = adapter.getView(0, null, parent);
        View chosen = adapter.getView(1, null, parent);

        assertEquals("建设银行(尾号1234)", ((TextView) plain.findViewById(R.id.bankname)).getText().toString());
        assertEquals("单笔5万,单日20万", ((TextView) plain.findViewById(R.id.danbixiee)).getText().toString());
        assertEquals(View.GONE, plain.findViewById(R.id.iv_xuanzhong).getVisibility());
        assertEquals("农业银行(尾号5678)【默认卡】", ((TextView) chosen.findViewById(R.id.bankname)).getText().toString());
        assertEquals(View.VISIBLE, chosen.findViewById(R.id.iv_xuanzhong).getVisibility());
    }
}
