/*
 * Searches stocks as the user types and opens the detail screen of the chosen stock. Every text
 * change, plus one call in onCreate, runs getSearch, which posts the keyword with the saved token
 * and user id to the stock search URL. A successful reply for the text still in the field builds a
 * fresh SearchAdapter and item click handler from the returned rows, so the list and its click
 * handler share the same rows. onNotification, from this activity's listener interface, repeats
 * the search for the current text.
 */
package com.solrafen.solrafen.ui.home.searchstock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.adapter.SearchAdapter;
import com.solrafen.solrafen.model.Search;
import com.solrafen.solrafen.ui.stock.StockDetailActivity;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.Http;
import com.solrafen.solrafen.util.http.HttpCallBack;
import com.solrafen.solrafen.util.interfaces.INotifcationLister;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class SearchActivity extends HfhCommonActivity implements INotifcationLister {


    /**
     * Starts the search screen from any Context without extras.
     */
    public static void open(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SearchActivity.class);
        context.startActivity(intent);
    }


    /**
     * The activity itself, used to build the Http request.
     */
    private Context context;
    private EditText et_search;
    private SearchAdapter searchAdapter;
    private ListView lv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.search_activity,
                R.string.search);
        context = this;
        et_search = (EditText) findViewById(R.id.et_search);
        lv = (ListView) findViewById(R.id.lv);
        // Each text change sends its own request; only the response for the current text replaces
        // the list.
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                getSearch();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs once on start; if the field is empty then, no request is sent.
        getSearch();
    }


    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * Sends one search request for the field's current text; an empty field sends nothing and
     * leaves the list as it is.
     */
    private void getSearch() {
        String key = et_search.getText().toString();
        if (!key.equals("")) {
            RequestParams params = new RequestParams();
            // The token header and the userID body field both come from saved preferences, under
            // the keys token and id.
            params.addHeader("token", PreferencesUtils.getString(this, "token"));
            params.addBodyParameter("keyword", key);
            params.addBodyParameter("userID",
                    PreferencesUtils.getString(this, "id"));
            Http http = new Http(context);
            http.send(HttpRequest.HttpMethod.POST, new Constant().getStockSearchUrl(),
                    params, new HttpCallBack<String>() {

                        @Override
                        public void onVisitSuccess(ResponseInfo<String> responseInfo) {
                            // The reply is read as a JSON object, and its status and data fields
                            // are read as strings.
                            JSONObject jsonObject = JSON.parseObject(responseInfo.result);
                            String status = jsonObject.getString("status");
                            // Only status "1" updates the list, and only for the text still in the
                            // field; any other reply keeps the current results.
                            if (status.equals("1") && key.equals(et_search.getText().toString())) {
                                String data = jsonObject.getString("data");
                                // An empty array shows a no-match toast but still falls through,
                                // so the list is replaced by an empty adapter.
                                if (data.equals("[]")) {
                                    Toast.makeText(SearchActivity.this,
                                            "条件不符合", Toast.LENGTH_SHORT).show();
                                }
                                // search is final because the click handler below reads rows from
                                // it, so position arg2 maps to the row the adapter shows.
                                final List<Search> search = JSON.parseArray(data, Search.class);
                                searchAdapter = new SearchAdapter(SearchActivity.this, search);
                                // Through this listener the adapter can ask for its rows to be
                                // redrawn.
                                searchAdapter.setMyListener(new INotifcationLister() {

                                    @Override
                                    public void onNotification() {
                                        searchAdapter.notifyDataSetChanged();
                                    }
                                });
                                lv.setAdapter(searchAdapter);
                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> arg0,
                                                            View arg1, int arg2, long arg3) {
                                        // The detail screen receives the ticker, exchange and
                                        // stockName of the tapped row as extras.
                                        Intent intent = new Intent();
                                        intent.putExtra("ticker", search.get(arg2)
                                                .getTicker());
                                        intent.putExtra("exchange", search.get(arg2)
                                                .getExchange());
                                        intent.putExtra("stockName", search.get(arg2).getStockName());
                                        intent.setClass(SearchActivity.this,
                                                StockDetailActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    });
        }
    }

    @Override
    public void onNotification() {
        // A notification reruns the search for whatever text is in the field now.
        getSearch();
    }

}
