/*
 * Shows a list of newly issued funds inside a PublicOfferingActivity. When the view is created,
 * the fragment asks the host activity to run the NewIssueFund request, passing itself as the
 * receiver, and the reply comes back through onReceiveData as an XML string. XMLUtils unwraps that
 * string into JSON, which is parsed into NewHair items and handed to a new adapter on the list.
 * The adapter picks one of two row layouts for each item, depending on whether it carries an
 * article link. Each row can open the fund's detail page and, when a link is present, the article.
 */
package com.telratro.myfund.myfund.youxuan50;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.newhair.NewHair;
import com.telratro.myfund.myfund.ui_new.FundSingleRePageActivity;
import com.telratro.myfund.utils.XMLUtils;

import java.util.ArrayList;
import java.util.List;

public class NewHairFragment extends BaseFragment {


    private NewHairFragment instance;
    private PublicOfferingActivity activity;
    private ListView fund_lv;
    private List<NewHair> hairs;
    private List<String> test = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The cast requires the host to be a PublicOfferingActivity; any other host throws
        // ClassCastException here. The stored reference is used later for the request, the dialog
        // and every intent this fragment starts.
        activity = (PublicOfferingActivity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_hair, container, false);
        fund_lv = (ListView) view.findViewById(R.id.fund_lv);
        RequestParams params = new RequestParams(activity);
        // The request runs through the host activity with this fragment as its callback, so the
        // list stays empty until onReceiveData fills it. Because it sits in onCreateView, the
        // request is sent again each time the view is recreated.
        activity.execApi(ApiType.NewIssueFund, params, this);
        return view;
    }


    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public void onReceiveData(final ApiType apiType, final String xmlStr) {
        super.onReceiveData(apiType, xmlStr);
        // Null is tested first so the equals calls cannot throw on a null reply. An empty body or
        // an empty JSON array only dismisses the host's dialog and leaves the list as it was.
        if (xmlStr == null || xmlStr.equals("[]") || xmlStr.equals("")) {

            activity.disMissDialog();
            return;
        }
        if (apiType == ApiType.NewIssueFund) {
            // Any exception while unwrapping, parsing or binding is caught and dropped, so the
            // list keeps whatever adapter it had before this reply.
            try {
                // A new list is built for each reply, so a repeated response replaces the rows
                // shown instead of adding to them.
                hairs = new ArrayList<>();
                // The JSON payload is pulled out of the XML reply before fastjson maps each array
                // element to a NewHair.
                String data = XMLUtils.xmlReturn(xmlStr, getContext());
                List<NewHair> newHairList = JSON.parseArray(data, NewHair.class);
                hairs.addAll(newHairList);
                MyAdapter adapter = new MyAdapter(hairs, activity);
                // Setting a fresh adapter makes the list redraw every row from the new data.
                fund_lv.setAdapter(adapter);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Binds NewHair items to rows by position. It holds the list it is given rather than a copy,
     * and decides each row's layout from that item's article link.
     */
    private class MyAdapter extends BaseAdapter {
        List<NewHair> hairs;
        Context context;
        private static final int TYPE_1 = 0;    //带文章的listview布局
        private static final int TYPE_2 = 1;    //不带文章的listview布局（少一个指向文章）

        public MyAdapter(List<NewHair> hairs, Context context) {
            this.hairs = hairs;
            this.context = context;
        }


        /**
         * Caches the views of the layout with an article row so getView can bind them without
         * searching again. ViewHolder2 has the same fields minus the article title and its
         * container.
         */
        class ViewHolder {
            TextView fundname;
            TextView fundcode;
            TextView fundtime;
            TextView text1;
            TextView text2;
            TextView text3;
            TextView number;
            TextView wenzhang;
            LinearLayout guangdian, to_danye, item_newfund;
        }

        class ViewHolder2 {
            TextView fundname;
            TextView fundcode;
            TextView fundtime;
            TextView text1;
            TextView text2;
            TextView text3;
            TextView number;
            LinearLayout to_danye, item_newfund;
        }

        @Override
        public int getItemViewType(int position) {
            // Only an exactly empty link selects the layout without the article row; any other
            // text, even whitespace, selects the article layout. For example, a link of "" gives
            // TYPE_2, which is 1.
            if (hairs.get(position).getArticleLink().equals("")) {
                return TYPE_2;
            } else {
                return TYPE_1;
            }

        }

        @Override
        public int getViewTypeCount() {
            // ListView keeps a separate recycle pool for each type, so this count must cover every
            // value getItemViewType returns, here 0 and 1.
            return 2;
        }

        @Override
        public int getCount() {
            return hairs.size();
        }

        @Override
        public Object getItem(int position) {
            return hairs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so an id follows the slot, not the fund, when the
            // data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Both holders are final so the click listeners below can capture them. Java's
            // definite-assignment rule is why every branch assigns both, setting the unused one to
            // null.
            final ViewHolder holder;
            final ViewHolder2 holder2;
            int type = getItemViewType(position);
            // A recycled view whose tag matches this row's type is discarded here, so the next
            // branch inflates and tags a new row for it. Any other non-null view goes to the else
            // branch, which casts its tag to the holder class for this type.
            if ((convertView != null && convertView.getTag() instanceof ViewHolder && type == 0) ||
                    convertView != null && convertView.getTag() instanceof ViewHolder2 && type == 1) {
                convertView = null;
            }
            if (convertView == null) {
                switch (type) {
                    case TYPE_1:
                        holder = new ViewHolder();
                        holder2 = null;
                        convertView = LayoutInflater.from(activity).inflate(R.layout.item_new_hair, parent, false);
                        holder.fundname = (TextView) convertView.findViewById(R.id.fundname);
                        holder.fundcode = (TextView) convertView.findViewById(R.id.fundcode);
                        holder.fundtime = (TextView) convertView.findViewById(R.id.fundtime);
                        holder.text1 = (TextView) convertView.findViewById(R.id.text1);
                        holder.text2 = (TextView) convertView.findViewById(R.id.text2);
                        holder.text3 = (TextView) convertView.findViewById(R.id.text3);
                        holder.number = (TextView) convertView.findViewById(R.id.number);
                        holder.wenzhang = (TextView) convertView.findViewById(R.id.wenzhang);
                        holder.to_danye = (LinearLayout) convertView.findViewById(R.id.to_danye);
                        holder.guangdian = (LinearLayout) convertView.findViewById(R.id.guangdian);
                        holder.item_newfund = (LinearLayout) convertView.findViewById(R.id.item_newfund);
                        // The tag set here is what the type check above and the casts in the else
                        // branch read back on later calls.
                        convertView.setTag(holder);
                        break;
                    case TYPE_2:
                        holder2 = new ViewHolder2();
                        holder = null;
                        convertView = LayoutInflater.from(activity).inflate(R.layout.item_new_hair2, parent, false);
                        holder2.fundname = (TextView) convertView.findViewById(R.id.fundname);
                        holder2.fundcode = (TextView) convertView.findViewById(R.id.fundcode);
                        holder2.fundtime = (TextView) convertView.findViewById(R.id.fundtime);
                        holder2.text1 = (TextView) convertView.findViewById(R.id.text1);
                        holder2.text2 = (TextView) convertView.findViewById(R.id.text2);
                        holder2.text3 = (TextView) convertView.findViewById(R.id.text3);
                        holder2.number = (TextView) convertView.findViewById(R.id.number);
                        holder2.to_danye = (LinearLayout) convertView.findViewById(R.id.to_danye);
                        holder2.item_newfund = (LinearLayout) convertView.findViewById(R.id.item_newfund);
                        convertView.setTag(holder2);
                        break;
                    default:
                        holder = null;
                        holder2 = null;
                        break;
                }


            } else {
                switch (type) {
                    case TYPE_1:
                        holder = (ViewHolder) convertView.getTag();
                        holder2 = null;
                        break;
                    case TYPE_2:
                        holder2 = (ViewHolder2) convertView.getTag();
                        holder = null;
                        break;
                    default:
                        holder = null;
                        holder2 = null;
                        break;
                }
            }
            final NewHair newHair = hairs.get(position);
            switch (type) {
                case TYPE_1:
                    // The row number is 1-based and padded to two digits. Position 0 shows "01",
                    // position 8 shows "09", position 9 shows "10" and position 99 shows "100".
                    int i = position + 1;
                    if (i >= 10) {
                        holder.number.setText(String.valueOf(i));
                    } else {
                        holder.number.setText("0" + i);
                    }
                    holder.fundname.setText(newHair.getTitle());
                    holder.fundcode.setText(newHair.getFundCode());
                    holder.fundtime.setText(newHair.getRaisePeriod());
                    String strs = newHair.getReason();
                    // The reason is split on "/" into up to three labels. "A/B/C" fills text1 to
                    // text3, "A/B" hides text3, and "A" hides text2 and text3. String.split drops
                    // trailing empty parts, so "A/B/" counts as two, and an empty reason yields
                    // one empty label. With four or more parts none of the branches below runs,
                    // and the three views keep their earlier text and visibility.
                    String[] datas = strs.split("/");
                    if (datas.length == 3) {
                        holder.text1.setText(datas[0]);
                        holder.text2.setText(datas[1]);
                        holder.text3.setText(datas[2]);
                        holder.text1.setVisibility(View.VISIBLE);
                        holder.text2.setVisibility(View.VISIBLE);
                        holder.text3.setVisibility(View.VISIBLE);

                    }
                    if (datas.length == 2) {
                        holder.text1.setText(datas[0]);
                        holder.text2.setText(datas[1]);
                        holder.text1.setVisibility(View.VISIBLE);
                        holder.text2.setVisibility(View.VISIBLE);
                        holder.text3.setVisibility(View.GONE);
                    }
                    if (datas.length == 1) {
                        holder.text1.setText(datas[0]);
                        holder.text1.setVisibility(View.VISIBLE);
                        holder.text2.setVisibility(View.GONE);
                        holder.text3.setVisibility(View.GONE);
                    }
                    holder.wenzhang.setText(newHair.getArticleTitle());
                    // Listeners are set on every bind, so a row always opens the fund it currently
                    // shows. The name and code are read back from the bound TextViews, trimmed,
                    // and sent with the app's current session id.
                    holder.to_danye.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, FundSingleRePageActivity.class);
                            intent.putExtra("sessionId", App.getContext().getSessionid());
                            intent.putExtra("fundName", holder.fundname.getText().toString().trim());
                            intent.putExtra("fundCode", holder.fundcode.getText().toString().trim());
                            startActivity(intent);
                        }
                    });
                    holder.guangdian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The title comes from the text shown in the row, while the URL comes
                            // from the NewHair captured for this position.
                            Intent intent = new Intent(activity, ArticleActivity.class);
                            intent.putExtra("title", holder.wenzhang.getText().toString().trim());
                            intent.putExtra("url", newHair.getArticleLink());
                            startActivity(intent);
                        }
                    });
                    break;
                case TYPE_2:
                    // Uses the same 1-based, two-digit numbering as the article rows.
                    int l = position + 1;
                    if (l >= 10) {
                        holder2.number.setText(String.valueOf(l));
                    } else {
                        holder2.number.setText("0" + l);
                    }
                    holder2.fundname.setText(newHair.getTitle());
                    holder2.fundcode.setText(newHair.getFundCode());
                    holder2.fundtime.setText(newHair.getRaisePeriod());
                    String str = newHair.getReason();
                    // Follows the same splitting rules as the article rows, including leaving the
                    // labels untouched when there are more than three parts.
                    String[] data = str.split("/");
                    if (data.length == 3) {
                        holder2.text1.setText(data[0]);
                        holder2.text2.setText(data[1]);
                        holder2.text3.setText(data[2]);
                        holder2.text1.setVisibility(View.VISIBLE);
                        holder2.text2.setVisibility(View.VISIBLE);
                        holder2.text3.setVisibility(View.VISIBLE);

                    }
                    if (data.length == 2) {
                        holder2.text1.setText(data[0]);
                        holder2.text2.setText(data[1]);
                        holder2.text1.setVisibility(View.VISIBLE);
                        holder2.text2.setVisibility(View.VISIBLE);
                        holder2.text3.setVisibility(View.GONE);
                    }
                    if (data.length == 1) {
                        holder2.text1.setText(data[0]);
                        holder2.text1.setVisibility(View.VISIBLE);
                        holder2.text2.setVisibility(View.GONE);
                        holder2.text3.setVisibility(View.GONE);
                    }
                    // Rows of this type have no article container, so the fund detail page is the
                    // only screen they can open.
                    holder2.to_danye.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, FundSingleRePageActivity.class);
                            intent.putExtra("sessionId", App.getContext().getSessionid());
                            intent.putExtra("fundName", holder2.fundname.getText().toString().trim());
                            intent.putExtra("fundCode", holder2.fundcode.getText().toString().trim());
                            startActivity(intent);
                        }
                    });
                    break;
            }

            return convertView;
        }


    }

}
