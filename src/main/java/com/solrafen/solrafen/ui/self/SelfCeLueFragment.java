/*
 * Loads the signed-in user's strategy list and shows it, or shows an empty-state layout when the
 * list is empty. onCreateView inflates the layout and calls initView, which binds the views and
 * the context field. It then calls http, which POSTs to celueUrl with the stored token and reads
 * the status, data and userStrategy keys with fastjson. A non-empty list goes to a
 * StrategyAdapter, and tapping a row opens TacticsDetailsActivity. Tapping the empty-state layout
 * opens MainTableActivity instead. When the fragment is shown again, the static Constant.add flag
 * decides whether to reload, and the flag is then cleared.
 */
package com.solrafen.solrafen.ui.self;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.adapter.StrategyAdapter;
import com.solrafen.solrafen.model.userStrategy;
import com.solrafen.solrafen.ui.home.tactics.TacticsDetailsActivity;
import com.solrafen.solrafen.ui.mainhome.MainTableActivity;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.Http;
import com.solrafen.solrafen.util.http.HttpCallBack;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class SelfCeLueFragment extends Fragment {
    private LinearLayout li;
    private ListView lv;
    private View celueView;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        celueView = inflater.inflate(R.layout.self_celue, null);
        // initView must come before http because http builds its Http object from the context
        // field set there, and the response callback writes to lv and li.
        initView();
        http();
        return celueView;
    }

    private void http() {
        RequestParams p = new RequestParams();
        // The token is read from preferences on every call, so a reload from onHiddenChanged sends
        // whatever value is stored at that moment.
        p.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        Http h = new Http(context);
        h.send(HttpRequest.HttpMethod.POST, new Constant().celueUrl(), p, new HttpCallBack<String>() {
            @Override
            public void onVisitSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                String status = JSON.parseObject(result).getString("status");
                // Only status "1" changes the views; any other status leaves both the list and the
                // empty-state layout as they were.
                if (status.equals("1")) {
                    String data = JSON.parseObject(result).getString("data");
                    String userStrategy = JSON.parseObject(data).getString("userStrategy");
                    // Emptiness is tested on the raw JSON text of userStrategy. For example, "[]"
                    // shows li, while "[{...}]" hides li and binds the parsed list.
                    if (!userStrategy.equals("[]")) {
                        li.setVisibility(View.GONE);
                        // The list is final so the click listener can index it directly; row
                        // position i is element i of the parsed array.
                        final List<com.solrafen.solrafen.model.userStrategy> user = JSON.parseArray(userStrategy, com.solrafen.solrafen.model.userStrategy.class);
                        StrategyAdapter strategyAdapter = new StrategyAdapter(getActivity(), user);
                        lv.setAdapter(strategyAdapter);
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent();
                                // The strategy's ID is sent under the systemStrategyId key
                                // together with type "1".
                                intent.putExtra("systemStrategyId", user.get(i).getStrategyID());
                                intent.putExtra("type", "1");
                                intent.setClass(getActivity(), TacticsDetailsActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        li.setVisibility(View.VISIBLE);
                    }
                } else if (status.equals("-500")) {

                }
            }
        });
    }

    private void initView() {
        // The application context is kept rather than the activity. The Http request and the
        // empty-state intent both use it.
        context = getActivity().getApplicationContext();
        lv = (ListView) celueView.findViewById(R.id.lv);
        li = (LinearLayout) celueView.findViewById(R.id.li);

        li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MainTableActivity.class);
                i.putExtra("fromActivity", "xuangu");
                startActivity(i);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Constant.add is static, so it is shared across the app. It is cleared as soon as the
        // request starts, not when the response arrives, so a second show before the response does
        // not start another request.
        if (!hidden && Constant.add) {
            http();
            Constant.add = false;
        }
    }
}
