/*
 * Shows one captured entry's response body as an interactive JSON tree, using a JsonAdapter built
 * from the entry that matches the "Identification" extra in HttpConfig.networkWatcherEntities.
 * When NetworkWatcherHelper.allowModifyServerData is on, the adapter's operation callback fills a
 * shared bottom sheet for the chosen node: it can change a leaf value, append a child node, copy a
 * value or delete the node, and each action goes back through the adapter. The floating button
 * then regenerates JSON from the adapter and puts a modified copy of the entry at the front of the
 * shared list. isDataChanged links the edits to the back-key confirmation. initView must run
 * before initData because the callback uses bottomSheetDialog, while the switch and the save
 * button use jsonAdapter, which initData creates.
 */
package com.solneno.network.networkwatcher;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.core.HttpConfig;
import com.solneno.utils.ToastUtil;
import app.util2.AppUtils;
import com.solneno.widget.jsonview.JsonAdapter;
import com.solneno.widget.jsonview.JsonHelper;
import com.solneno.widget.jsonview.JsonItemBean;
import com.solneno.widget.jsonview.JsonOperationCallback;
import com.solneno.widget.switchbutton.SwitchButton;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.NumberFormat;
import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NWJsonInteractivePreviewActivity extends BaseActivity {
    private RecyclerView rvJson;
    private BottomSheetDialog bottomSheetDialog;
    private JsonAdapter jsonAdapter;
    private NetworkWatcherEntity networkWatcherEntity;
    private SwitchButton sbJsonSingleLine;

    private boolean isExpanded = false;

    /**
     * Set to true after a value change or a node append, reset to false after a successful save,
     * and read by onKeyUp to decide whether to ask before leaving.
     */
    private boolean isDataChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_nw_json_interactive_preview);
        initView();
        initData();
    }

    private void initView() {
        setTitle("数据详情");
        rvJson = findViewById(R.id.rvJson);
        rvJson.setLayoutManager(new LinearLayoutManager(mActivity));
        FloatingActionButton floatingActionButton = findViewById(R.id.floatingActionButton);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.show();
            }
        });

        // One dialog is created and reused for every node; each callback rebinds its views, text
        // and listeners.
        bottomSheetDialog = new BottomSheetDialog(mActivity);
        bottomSheetDialog.setContentView(R.layout.ll_json_interactive_preview_bottom_view);

        FloatingActionButton actionButton = findViewById(R.id.floatingActionButton);
        actionButton.setVisibility(NetworkWatcherHelper.allowModifyServerData ? View.VISIBLE : View.GONE);
        TextView tvTip = findViewById(R.id.tvTip);
        tvTip.setText(NetworkWatcherHelper.allowModifyServerData ? "tip:长按Json Item进行相应操作." : "tip:如需修改Json数据，请打开开关.");
        // Saves the edits. The adapter's generated JSON is only accepted if JSONTokener.nextValue
        // parses it without throwing. The accepted text becomes a copy of the entry, flagged
        // isModified so the list screen draws it green, and is inserted at index 0 ahead of the
        // original, which stays in the list.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jsonString = jsonAdapter.generateJson();
                Object result = null;
                try {
                    JSONTokener jsonTokener = new JSONTokener(jsonString);
                    result = jsonTokener.nextValue();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result != null) {
                    NetworkWatcherEntity entity = networkWatcherEntity.createCopy(jsonString);
                    entity.isModified = true;
                    HttpConfig.networkWatcherEntities.add(0, entity);

                    ToastUtil.showSnack(mActivity, "Json数据修改成功，请重新调用生效");
                    isDataChanged = false;
                }
            }
        });

        sbJsonSingleLine = findViewById(R.id.sbJsonSingleLine);
        // The switch is synced from the static flag before its listener is attached, so this
        // initial setChecked does not toggle the flag.
        sbJsonSingleLine.setChecked(NetworkWatcherHelper.showJsonSingleLine);
        sbJsonSingleLine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                // Inverts the shared static flag rather than reading isChecked, then redraws every
                // row so JsonAdapter renders with the new setting.
                NetworkWatcherHelper.showJsonSingleLine = !NetworkWatcherHelper.showJsonSingleLine;
                jsonAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        // A missing extra yields the default 0.
        long identification = getIntent().getLongExtra("Identification", 0);
        if (identification == 0) {
            finish();
        }

        // The entry is searched in the shared list; if it has been cleared or was never there, the
        // screen closes.
        networkWatcherEntity = findNetworkWatcherEntity(identification);
        if (networkWatcherEntity == null) {
            finish();
            return;
        }

        resetTopBarRight(R.drawable.ic_format_line_spacing_black_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        String url = networkWatcherEntity.getUrl();
        String resposneContent = networkWatcherEntity.getContent();

        // The URL is used as the log tag and the response body as the message.
        Log.d(url, resposneContent);

        jsonAdapter = new JsonAdapter(resposneContent);

        if (NetworkWatcherHelper.allowModifyServerData) {
            // Registered only when modification is allowed, so without it the tree is read-only.
            jsonAdapter.setCallback(new JsonOperationCallback() {
                @Override
                public void operate(JsonItemBean jsonItemBean) {
                    TextView btnDelete = bottomSheetDialog.findViewById(R.id.btnDelete);
                    TextView tvNodeName = bottomSheetDialog.findViewById(R.id.tvNodeName);
                    TextView tvValue = bottomSheetDialog.findViewById(R.id.tvValue);
                    TextView btnCopy = bottomSheetDialog.findViewById(R.id.btnCopy);
                    LinearLayout llModifyContainer = bottomSheetDialog.findViewById(R.id.llModifyContainer);
                    TextView btnNewValue = bottomSheetDialog.findViewById(R.id.btnNewValue);
                    TextView tvCannotOpera = bottomSheetDialog.findViewById(R.id.tvCannotOpera);
                    EditText etNewValue = bottomSheetDialog.findViewById(R.id.etNewValue);
                    EditText etAppendValue = bottomSheetDialog.findViewById(R.id.etAppendValue);

                    // init data
                    tvValue.setText("");
                    // The sheet is reused, so text and input type left over from the previous node
                    // are reset here.
                    etNewValue.setText("");
                    etAppendValue.setText("");
                    etNewValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    tvValue.setTextColor(getResources().getColor(R.color.histroy_bg));

                    String nodeName;
                    // When the parent is a node whose isObjectOrArray is false, the title combines
                    // both keys, for example parent key "items" and key 0 give "items[0]";
                    // otherwise it is the node's own key alone.
                    if (jsonItemBean.parent.isNode && !jsonItemBean.parent.isObjectOrArray) {
                        nodeName = jsonItemBean.parent.curJsonItemKey + "[" + jsonItemBean.curJsonItemKey + "]";
                    } else {
                        nodeName = (String) jsonItemBean.curJsonItemKey;
                    }
                    tvNodeName.setText(nodeName + " 节点操作");

                    // Exactly one of three layouts is shown: value editing for modifiable nodes,
                    // node appending for nodes that accept children, or a cannot-operate message.
                    if (jsonItemBean.canModify()) {
                        llModifyContainer.setVisibility(View.VISIBLE);
                        btnNewValue.setVisibility(View.VISIBLE);
                        etAppendValue.setVisibility(View.GONE);
                        tvCannotOpera.setVisibility(View.GONE);

                        btnNewValue.setText("修改新值");
                        tvValue.setText(TextUtils.isEmpty(jsonItemBean.value.toString()) ? "空值" : jsonItemBean.value.toString());
                        // Numeric values switch the editor to a signed decimal keyboard; the
                        // colour of the current value matches its JSON type as JsonHelper defines
                        // it.
                        if (jsonItemBean.value instanceof Number) {
                            etNewValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                                    | InputType.TYPE_NUMBER_FLAG_SIGNED);
                            tvValue.setTextColor(JsonHelper.NUMBER_COLOR);
                        } else if (jsonItemBean.value instanceof Boolean) {
                            tvValue.setTextColor(JsonHelper.BOOLEAN_COLOR);
                        } else if (jsonItemBean.value instanceof String) {
                            tvValue.setTextColor(JsonHelper.TEXT_COLOR);
                        } else {
                            // null value
                            tvValue.setTextColor(JsonHelper.NULL_COLOR);
                        }

                        btnCopy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.copyTextToClipboard(mActivity, jsonItemBean.value.toString());
                                Toast.makeText(mActivity, "复制成功", Toast.LENGTH_SHORT).show();
                            }
                        });

                        btnNewValue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The check is repeated at click time, and blank or
                                // whitespace-only input is ignored.
                                if (!jsonItemBean.canModify() || TextUtils.isEmpty(etNewValue.getText().toString().trim())) {
                                    return;
                                }

                                String newValue = etNewValue.getText().toString().trim();
                                Object value = newValue;
                                // The new text is converted to the old value's type. For a Number,
                                // NumberFormat parses with the default locale, so "12" gives a
                                // Long 12, and in a locale that uses a dot as the decimal
                                // separator "12.5" gives a Double 12.5; text with no leading
                                // number gives 0. For a Boolean, only "true" in any case gives
                                // true. Any other type keeps the trimmed string.
                                if (jsonItemBean.value instanceof Number) {
                                    try {
                                        value = NumberFormat.getInstance().parse(newValue);
                                    } catch (ParseException e) {
                                        value = 0;
                                    }
                                } else if (jsonItemBean.value instanceof Boolean) {
                                    value = Boolean.valueOf(newValue);
                                }
                                jsonAdapter.changeJsonItem(jsonItemBean, value);
                                isDataChanged = true;
                                Toast.makeText(mActivity, "修改成功", Toast.LENGTH_SHORT).show();
                                bottomSheetDialog.cancel();
                            }
                        });
                    } else if (jsonItemBean.canAppendNode()) {
                        llModifyContainer.setVisibility(View.GONE);
                        tvCannotOpera.setVisibility(View.GONE);
                        etAppendValue.setVisibility(View.VISIBLE);
                        btnNewValue.setVisibility(View.VISIBLE);
                        btnNewValue.setText("添加节点");
                        btnNewValue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The input must parse to a JSONObject with exactly one top-level
                                // key. For example {"count":3} appends a value 3 under "count",
                                // while {"user":{"id":1}} appends an object under "user". Input
                                // that is not an object, or that fails to parse, does nothing.
                                String newValue = etAppendValue.getText().toString().trim();
                                Object value = null;
                                try {
                                    JSONTokener jsonTokener = new JSONTokener(newValue);
                                    value = jsonTokener.nextValue();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                if (value != null && value instanceof JSONObject) {
                                    JSONObject jsonObject = (JSONObject) value;
                                    // names() is null for an empty object
                                    if (jsonObject.names() == null || jsonObject.names().length() == 0) {
                                        Toast.makeText(mActivity, "不能为空", Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    if (jsonObject.names().length() > 1) {
                                        Toast.makeText(mActivity, "一级key键个数不能大于1", Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    // use first key
                                    String parentKey = jsonObject.names().optString(0);
                                    // opt returns JSONObject.NULL for an explicit null, which is
                                    // not Java null, so {"k":null} reaches the final plain-value
                                    // branch.
                                    Object parentValue = jsonObject.opt(parentKey);
                                    if (parentValue != null) {
                                        if (parentValue instanceof JSONObject) {
                                            // json object
                                            JSONObject jsonObjectValue = (JSONObject) parentValue;

                                            // An empty inner object has null names() and is
                                            // rejected.
                                            if (jsonObjectValue.names() == null) {
                                                Toast.makeText(mActivity, "Json Object不能为空", Toast.LENGTH_SHORT).show();
                                                return;
                                            }

                                            // 验证value不能为Json Object或Json Array
                                            for (int index = 0; index < jsonObjectValue.names().length(); index++) {
                                                Object temp = jsonObjectValue.opt(jsonObjectValue.names().optString(index));
                                                if (temp instanceof JSONObject || temp instanceof JSONArray) {
                                                    Toast.makeText(mActivity, "不支持value为2级JsonObject或者JsonArray", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                            }

                                            // The raw input text is copied to the clipboard before
                                            // the object is appended.
                                            AppUtils.copyTextToClipboard(mActivity, newValue);
                                            jsonAdapter.appendJsonObject(jsonItemBean, parentKey, jsonObjectValue);
                                            Toast.makeText(mActivity, "添加节点成功", Toast.LENGTH_SHORT).show();
                                            isDataChanged = true;
                                            bottomSheetDialog.cancel();
                                        } else if (parentValue instanceof JSONArray) {
                                            // json array
                                            Toast.makeText(mActivity, "不支持value为JsonArray的操作", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // others
                                            AppUtils.copyTextToClipboard(mActivity, newValue);
                                            // Strings, numbers, booleans and JSONObject.NULL are
                                            // appended as a single key/value child.
                                            jsonAdapter.appendJsonValue(jsonItemBean, parentKey, parentValue);
                                            Toast.makeText(mActivity, "添加节点成功", Toast.LENGTH_SHORT).show();
                                            isDataChanged = true;
                                            bottomSheetDialog.cancel();
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        llModifyContainer.setVisibility(View.GONE);
                        tvCannotOpera.setVisibility(View.VISIBLE);
                        etAppendValue.setVisibility(View.GONE);
                        btnNewValue.setVisibility(View.GONE);
                    }

                    // The delete listener is set in every branch, but it acts only when canDelete
                    // allows it; it does not set isDataChanged.
                    btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (jsonItemBean.canDelete()) {
                                jsonAdapter.deleteJsonItem(jsonItemBean);
                                Toast.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT).show();
                                bottomSheetDialog.cancel();
                            }
                        }
                    });

                    bottomSheetDialog.show();
                }
            });
        }
        rvJson.setAdapter(jsonAdapter);
    }

    /**
     * A linear scan that returns the first entry with a matching identification, or null when
     * there is none.
     */
    private NetworkWatcherEntity findNetworkWatcherEntity(long identification) {
        for (NetworkWatcherEntity networkWatcherEntity : HttpConfig.networkWatcherEntities) {
            if (identification == networkWatcherEntity.identification) {
                return networkWatcherEntity;
            }
        }
        return null;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes the back key only while there are unsaved edits. Confirming finishes the screen
        // without adding a copy to the shared list, and cancelling just closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && isDataChanged) {
            AlertDialog dialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                    .setTitle("提示:")
                    .setMessage("你修改Json数据，是否要退出？")
                    .setPositiveButton("确定", (dialog1, which) -> finish())
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }
}
