/*
 * Static builders for the app's custom dialogs. Each method inflates a layout, fills its views
 * from the arguments and wires the controls to a caller listener, then calls
 * setCustomerDialogAttributes for centring, cancel rules and content view before show. No state is
 * kept between calls; every call creates a fresh Dialog with the CustomDialog style, reachable
 * only from its own handlers. The verify, obtain, force and picture dialogs dismiss before calling
 * back. The title, auth and nickname editors keep the dialog open so input can be checked first,
 * and the nickname editor ends in updateInfo, which posts the name and replaces the stored user on
 * success.
 */
package com.zalmetix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.GeolocationPermissions;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.Product;
import com.zalmetix.app.model.UpdateUserInfoRequest;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;

public class DialogHelper {

    /**
     * Callbacks for showChooseApartmentDialog. The detail button, the reservation button and the
     * house-type text each fire one of these.
     */
    public interface ApartmentDialogSelectListener {
        void onCheckDetailClicked();
        void onReservationClicked();
        void onHouseTypeDetailClicked();
    }

    // 自定义dialog的属性
    private static void setCustomerDialogAttributes(Dialog dialog, View customerView, int gravity, boolean canceledOnTouchOutside,
        boolean cancelable) {
        // Applies the shared window setup. Gravity is written into the window's layout params and
        // pushed back, then the cancel flags and the inflated content view are set. When both
        // flags are true, back or an outside tap cancels the dialog and fires any
        // OnCancelListener; showForceDialog passes false for both.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = gravity;
        window.setAttributes(wl);
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);
        dialog.setContentView(customerView);
    }


    /**
     * Asks whether a web page's origin may read the location and answers its geolocation callback.
     * The third argument, false, means the choice is not remembered, so the same origin asks again
     * next time.
     */
    public static void showLocationPrompt(Context context, final String origin, final GeolocationPermissions.Callback callback) {
        // Uses the overload with no dismiss listener. Closing by back or an outside tap therefore
        // reaches onCancel and denies the origin, just as the cancel button does.
        showVerifyDialog(context, "是否允许 " + origin + " 获取您的位置?",
                context.getString(R.string.cancel), context.getString(R.string.confirm), new DialogSelectedListener() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        callback.invoke(origin, true, false);
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                        callback.invoke(origin, false, false);
                    }
                });
    }

    /**
     * Shortest form: no body text, so the content row is hidden, and no dismiss listener.
     */
    public static void showVerifyDialog(Context context, String hint, String cancelHint, String confirmHint,
        final DialogSelectedListener listener) {
        showVerifyDialog(context, hint, cancelHint, confirmHint, null, listener, null);
    }

    /**
     * Adds body text. A cancel by back or an outside tap still reaches listener.onCancel.
     */
    public static void showVerifyDialog(Context context, String hint, String cancelHint, String confirmHint,
        String content, final DialogSelectedListener listener) {
        showVerifyDialog(context, hint, cancelHint, confirmHint, content, listener, null);
    }

    /**
     * Used only by the full showVerifyDialog. When given, it replaces listener.onCancel for
     * cancels by back or an outside tap. Button clicks never reach it.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Shows a centred two-button dialog. An empty cancelHint or confirmHint keeps the layout's own
     * button label. Both buttons dismiss first and then call the listener, which may be null.
     * Dismiss does not fire the OnCancelListener, so a button press calls onCancel or onConfirm
     * exactly once.
     */
    public static void showVerifyDialog(Context context, String hint, String cancelHint, String confirmHint,
        String content, final DialogSelectedListener listener, final OnDismissListener dismissListener) {
        // A fresh dialog per call. The handlers below capture it so each can dismiss it.
        final Dialog dlg = new Dialog(context, R.style.CustomDialog);
        // 获取Dialog布局
        View dlgView = LayoutInflater.from(context).inflate(R.layout.dialog_verify, null);

        TextView hintTv = (TextView) dlgView.findViewById(R.id.tv_hint);
        View contentLl = dlgView.findViewById(R.id.tv_content_layout);
        TextView contentTv = (TextView) dlgView.findViewById(R.id.tv_content);
        Button confirmButton = (Button) dlgView.findViewById(R.id.btn_confirm);
        Button cancelButton = (Button) dlgView.findViewById(R.id.btn_cancel);

        hintTv.setText(hint);
        // TextUtils.isEmpty treats null and "" alike. The overloads that pass null content
        // therefore always hide this row.
        if (!TextUtils.isEmpty(content)) {
            contentLl.setVisibility(View.VISIBLE);
            contentTv.setText(content);
        } else {
            contentLl.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancelHint)) {
            cancelButton.setText(cancelHint);
        }
        if (!TextUtils.isEmpty(confirmHint)) {
            confirmButton.setText(confirmHint);
        }

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // This listener is set here, so cancelling by back or an outside tap lands here. A dismiss
        // listener, when present, takes over and the selection listener's onCancel is skipped.
        // Example: showLocationPrompt passes none, so its geolocation callback receives a denial.
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                if (dismissListener == null) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                } else {
                    dismissListener.onDismiss();
                }
            }
        });

        setCustomerDialogAttributes(dlg, dlgView, Gravity.CENTER, true, true);

        if (dlg.isShowing()) {
            dlg.dismiss();
        }

        dlg.show();
    }



    /**
     * Same flow as showVerifyDialog, using the dialog_obtain layout and no dismiss listener. Back
     * or an outside tap reaches listener.onCancel when a listener is given.
     */
    public static void showObtainDialog(Context context, String hint, String cancelHint, String confirmHint,
        String content, final DialogSelectedListener listener) {
        final Dialog dlg = new Dialog(context, R.style.CustomDialog);
        // 获取Dialog布局
        View dlgView = LayoutInflater.from(context).inflate(R.layout.dialog_obtain, null);

        TextView hintTv = (TextView) dlgView.findViewById(R.id.tv_hint);
        View contentLl = dlgView.findViewById(R.id.tv_content_layout);
        TextView contentTv = (TextView) dlgView.findViewById(R.id.tv_content);
        Button confirmButton = (Button) dlgView.findViewById(R.id.btn_confirm);
        Button cancelButton = (Button) dlgView.findViewById(R.id.btn_cancel);

        hintTv.setText(hint);
        if (!TextUtils.isEmpty(content)) {
            contentLl.setVisibility(View.VISIBLE);
            contentTv.setText(content);
        } else {
            contentLl.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancelHint)) {
            cancelButton.setText(cancelHint);
        }
        if (!TextUtils.isEmpty(confirmHint)) {
            confirmButton.setText(confirmHint);
        }

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        setCustomerDialogAttributes(dlg, dlgView, Gravity.CENTER, true, true);

        if (dlg.isShowing()) {
            dlg.dismiss();
        }

        dlg.show();
    }

    /**
     * One-button dialog that cannot be cancelled. Back and outside taps are ignored, so the
     * confirm button is the only control that closes it. An empty confirmHint keeps the layout's
     * label.
     */
    public static void showForceDialog(Context context, String hint, String confirmHint, String content,
        final DialogSelectedListener listener) {
        final Dialog dlg = new Dialog(context, R.style.CustomDialog);
        // 获取Dialog布局
        View dlgView = LayoutInflater.from(context).inflate(R.layout.dialog_force, null);

        View contentLl = dlgView.findViewById(R.id.tv_content_layout);
        TextView contentTv = (TextView) dlgView.findViewById(R.id.tv_content);
        TextView hintTv = (TextView) dlgView.findViewById(R.id.tv_hint);
        Button confirmButton = (Button) dlgView.findViewById(R.id.btn_confirm);

        hintTv.setText(hint);

        if (!TextUtils.isEmpty(content)) {
            contentLl.setVisibility(View.VISIBLE);
            contentTv.setText(content);
        } else {
            contentLl.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(confirmHint)) {
            confirmButton.setText(confirmHint);
        }
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        setCustomerDialogAttributes(dlg, dlgView, Gravity.CENTER, false, false);

        dlg.show();
    }

    /**
     * Routes the detail button, the reservation button and the house-type text to the listener; a
     * null listener makes all three taps no-ops. The handlers leave the dialog open, and back or
     * an outside tap closes it.
     */
    public static void showChooseApartmentDialog(Context context, Product apartmentItem,
        final ApartmentDialogSelectListener listener) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_apartment_brief, null);

        Button mCheckDetailBtn = (Button) view.findViewById(R.id.btn_detail);
        Button mReservationBtn = (Button) view.findViewById(R.id.btn_reservation);

        TextView mHouseType = (TextView) view.findViewById(R.id.ca_house_type);
        TextView mBuildAreaTv = (TextView) view.findViewById(R.id.ca_build_size);
        TextView mHouseUsageTv = (TextView) view.findViewById(R.id.ca_house_usage);
        TextView mSalesStatusTv = (TextView) view.findViewById(R.id.ca_sell_status);
        TextView mHouseTypeTv = (TextView) view.findViewById(R.id.ca_price);

        TextView mHouseTypeIntroductionTv = (TextView) view
            .findViewById(R.id.ca_house_type);
        TextView mHouseOrientationTv = (TextView) view.findViewById(R.id.ca_facing);
        TextView mHouseDecorationTv = (TextView) view
            .findViewById(R.id.ca_decorate_status);
        TextView mHouseErnieTv = (TextView) view.findViewById(R.id.ca_auth_period);

        mCheckDetailBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCheckDetailClicked();
                }
            }
        });

        mReservationBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onReservationClicked();
                }
            }
        });

        mHouseType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onHouseTypeDetailClicked();
                }
            }
        });

        setCustomerDialogAttributes(dialog, view, Gravity.CENTER, true, true);

        dialog.show();
    }

    /**
     * Shows a fixed layout with no listeners. It closes by back or an outside tap.
     */
    public static void showControlTableDialog(Context context) {

        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sales_control_table_brief, null);

        setCustomerDialogAttributes(dialog, view, Gravity.CENTER, true, true);

        dialog.show();
    }

    /**
     * The title is the hd_choose_navi_app string followed directly by naviTitle, with no separator
     * added. Each of the two rows starts its own intent from the given context.
     */
    public static void showNaviAppDialog(final Context context, String naviTitle, final Intent baiduIntent,
        final Intent gaodeIntent) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_navi_app_picker, null);

        TextView mDialogTitle = (TextView) view.findViewById(R.id.navi_by_title);
        TextView mNaviByBaidu = (TextView) view.findViewById(R.id.navi_by_baidu);
        TextView mNaviByGaoDe = (TextView) view.findViewById(R.id.navi_by_gaode);

        mDialogTitle.setText(context.getString(R.string.hd_choose_navi_app) + naviTitle);

        mNaviByBaidu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(baiduIntent);
            }
        });

        mNaviByGaoDe.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(gaodeIntent);
            }
        });

        setCustomerDialogAttributes(dialog, view, Gravity.CENTER, true, true);

        dialog.show();
    }

    /**
     * onConfirm receives the dialog itself, so the caller decides when to dismiss it, for example
     * after checking the title. onCancel covers the cancel button, back and an outside tap.
     */
    public interface OnMatterTitleListener {
        public void onConfirm(Dialog dialog, final String title);
        public void onCancel();
    }

    /**
     * Shows an editable title prefilled with text. It returns the EditText so the caller can read
     * or change it while the dialog is open.
     */
    public static EditText showMatterTitleDialog(final Context context, String text, final OnMatterTitleListener listener) {
        final Dialog dlg = new Dialog(context, R.style.CustomDialog);
        // 获取Dialog布局
        View dlgView = LayoutInflater.from(context).inflate(R.layout.dialog_matter_title, null);
        final EditText titleEdit = (EditText) dlgView.findViewById(R.id.dialog_matter_title_edit_text);
        // A prefill puts the cursor after the last character. For example, "abc" leaves the
        // selection at 3.
        if (!StringUtil.isEmpty(text) && text.length() > 0) {
            // 输入框
            titleEdit.setText(text);
            titleEdit.setSelection(text.length());
        }
        TextView mCancelTv = (TextView) dlgView.findViewById(R.id.btn_cancel);
        TextView mConfirmTv = (TextView) dlgView.findViewById(R.id.btn_confirm);

        mCancelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        // Passes the raw text on, an empty string included, and leaves the dialog open for the
        // listener to close.
        mConfirmTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && titleEdit.getText() != null) {
                    listener.onConfirm(dlg, titleEdit.getText().toString());
                }
            }
        });

        setCustomerDialogAttributes(dlg, dlgView, Gravity.CENTER, true, true);

        dlg.show();
        // Runs 200 ms after show. It focuses the field and toggles the soft keyboard; any
        // exception from the input method service is printed and ignored.
        titleEdit.postDelayed(new Runnable() {

            @Override
            public void run() {
                titleEdit.requestFocus();
                titleEdit.requestFocusFromTouch();
                try {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);

        return titleEdit;
    }

    /**
     * Overload without a listener. The same early return on an existing nickname applies.
     */
    public static void showSettingUserNameDialog(Context ctx, String defaultName) {
        showSettingUserNameDialog(ctx, defaultName, null);
    }

    public static void showSettingUserNameDialog(final Context context, String defaultName,
        final DialogSelectedListener listener) {
        // Skips the dialog when the stored user already has a nickname and no default name is
        // given. It shows for a first-time name (no nickname) or for an edit (defaultName set).
        // DataUtil.getUser() must not be null here, since its nickname is read directly.
        if (!StringUtil.isEmpty(DataUtil.getUser().getNickName()) && StringUtil.isEmpty(defaultName)) {
            return;
        }

        final Dialog dlg = new Dialog(context, R.style.CustomDialog);
        // 获取Dialog布局
        View dlgView = LayoutInflater.from(context).inflate(R.layout.dialog_setting_username, null);

        final EditText nameEdit = (EditText) dlgView.findViewById(R.id.dialog_username_edit_text);
        TextView tipTv = (TextView) dlgView.findViewById(R.id.dialog_title);
        // The prompt title appears only for first-time naming, that is, when defaultName is empty.
        if (!StringUtil.isEmpty(defaultName)) {
            tipTv.setVisibility(View.GONE);
        } else {
            tipTv.setVisibility(View.VISIBLE);
        }
        if (!StringUtil.isEmpty(defaultName) && defaultName.length() > 0) {
            // 输入框
            nameEdit.setText(defaultName);
            nameEdit.setSelection(defaultName.length());
        }
        TextView mCancelTv = (TextView) dlgView.findViewById(R.id.btn_cancel);
        TextView mConfirmTv = (TextView) dlgView.findViewById(R.id.btn_confirm);
        mCancelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        mConfirmTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid name shows a toast and returns before the listener, keeping the
                // dialog open. An empty name or one of 40 or more characters is invalid, so 39
                // characters pass and 40 fail. A valid name goes to updateInfo, which dismisses
                // the dialog on success.
                if (nameEdit.getText() != null) {
                    final String name = nameEdit.getText().toString();
                    if (StringUtil.isEmpty(name)) {
                        ToastUtil.show(context, context.getString(R.string.dialog_title_empty));
                        return;
                    }
                    if (name.length() >= 40) {
                        ToastUtil.show(context, context.getString(R.string.dialog_title_max_length));
                        return;
                    }
                    updateInfo(context, name, dlg);
                }

                // Runs as soon as the request is queued, not when updateInfo's response arrives.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        setCustomerDialogAttributes(dlg, dlgView, Gravity.CENTER, true, true);
        dlg.show();
    }


    /**
     * Same shape as OnMatterTitleListener. onConfirm receives the dialog and the entered type, and
     * closing the dialog is left to the listener.
     */
    public interface OnPersonalHomeAuthListener {
        public void onConfirm(Dialog dialog, final String title);
        public void onCancel();
    }

    /**
     * Confirm requires a non-empty auth type. Empty input shows the dialog_personal_home_auth_hint
     * string as a toast and keeps the dialog open.
     */
    public static void showPersonalHomeAuthDialog(final Context context, final OnPersonalHomeAuthListener listener) {

        final Dialog dlg = new Dialog(context, R.style.CustomDialog);
        View dlgView = LayoutInflater.from(context).inflate(R.layout.dialog_personal_home_auth, null);
        final EditText personalHomeAuthTypeEdit = (EditText) dlgView.findViewById(R.id.dialog_personal_home_auth_type);
        TextView mCancelTv = (TextView) dlgView.findViewById(R.id.btn_cancel);
        TextView mConfirmTv = (TextView) dlgView.findViewById(R.id.btn_confirm);
        mCancelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        mConfirmTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String authType = personalHomeAuthTypeEdit.getText().toString();
                if (StringUtil.isEmpty(authType)) {
                    ToastUtil.show(context, context.getString(R.string.dialog_personal_home_auth_hint));
                    return;
                }
                if (listener != null) {
                    listener.onConfirm(dlg, authType);
                }
            }
        });
        setCustomerDialogAttributes(dlg, dlgView, Gravity.CENTER, true, true);
        dlg.show();
    }


    /**
     * Album or camera choice made in showPicDialog. Each callback runs after the dialog has been
     * dismissed.
     */
    public interface OnPicChooseListener {
        public void fromAlbum();
        public void takePic();
    }

    @SuppressWarnings({ "unused" })
    public static void showPicDialog(final Context context, final OnPicChooseListener listener) {
        final Dialog dlg = new Dialog(context, R.style.CustomDialog);
        // 获取Dialog布局
        View dlgView = LayoutInflater.from(context).inflate(R.layout.dialog_pic_picker, null);

        TextView mDialogTitle = (TextView) dlgView.findViewById(R.id.pic_title);
        TextView mPicAlbum = (TextView) dlgView.findViewById(R.id.pic_album);
        TextView mPicTake = (TextView) dlgView.findViewById(R.id.pic_take);

        mDialogTitle.setText(context.getString(R.string.choose_photo_title));

        // Both rows dismiss the dialog before calling back. A null listener only closes it.
        mPicAlbum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (listener != null) {
                    listener.fromAlbum();
                }
            }
        });

        mPicTake.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (listener != null) {
                    listener.takePic();
                }
            }
        });

        setCustomerDialogAttributes(dlg, dlgView, Gravity.CENTER, true, true);

        dlg.show();
    }

    /**
     * Posts the new nickname, together with the stored user's current avatar image name, to the
     * account update endpoint. Only a response carrying user data has any effect: that data
     * replaces the stored user, an "update_view" broadcast is sent, the server message is toasted
     * and the dialog is dismissed. A response without data changes nothing and leaves the dialog
     * open. A network error only toasts its message.
     */
    public static void updateInfo(final Context context, String nickName, final Dialog dlg) {
        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        request.setNickName(nickName);
        LoginUser user = DataUtil.getUser();
        // With no stored user, the avatar name is left unset in the request.
        if (user != null) {
            request.setAvatarImageName(user.getAvatarImageName());
        }

        new WrappedRequest.Builder<>(context, new TypeReference<BaseModel<LoginUser>>(){}, HttpConfig.ACCOUNT_UPDATE_USER_INFO)
                .setMethod(Request.Method.POST)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<LoginUser>() {

                    @Override
                    public void onResponse(BaseModel<LoginUser> response) {
                        if(response.getData() == null) {
                            return;
                        }

                        DataUtil.setUser(response.getData());
                        context.sendBroadcast(new Intent("update_view"));

                        ToastUtil.show(context, response.getMessage());

                        dlg.dismiss();
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.show(context, error.getMessage());
                    }
                }).execute();
    }

    /**
     * Fired by the delete action in recommendUerDelete, before the dialog closes.
     */
    public interface OnRecommendUserDeleteListener {
        public void onDelete();
    }

    /**
     * Shows a user card with avatar, name, tag and fan count, plus a delete action. The avatar is
     * stretched with FIT_XY and loaded with icon_default_avatar_round passed as its default
     * drawable.
     */
    public static void recommendUerDelete(final Context context, final String name, final String tag, final String fans, final String avatar, final OnRecommendUserDeleteListener listener) {
        final Dialog dlg = new Dialog(context, R.style.CustomDialog);
        // 获取Dialog布局
        View dlgView = LayoutInflater.from(context).inflate(R.layout.view_add_appoint_user_delete, null);
        ImageView head = (ImageView) dlgView.findViewById(R.id.attention_head);
        TextView nameTv = (TextView) dlgView.findViewById(R.id.attention_name);
        TextView tagTv = (TextView) dlgView.findViewById(R.id.attention_tag);
        TextView fansTv = (TextView) dlgView.findViewById(R.id.attention_fans);
        TextView delete = (TextView) dlgView.findViewById(R.id.delete);
        nameTv.setText(name);
        tagTv.setText(tag);
        fansTv.setText(fans);
        head.setScaleType(ScaleType.FIT_XY);
        ImageLoaderUtil.load(context, avatar, 50, head, R.drawable.icon_default_avatar_round);

        // Unlike the other dialogs here, the listener runs first and the dismiss comes after it.
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete();
                }
                dlg.dismiss();
            }
        });

        setCustomerDialogAttributes(dlg, dlgView, Gravity.CENTER, true, true);

        dlg.show();
    }


}
