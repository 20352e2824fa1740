/*
 * Turns server-supplied menu JSON into EntityMenu lists and routes a tapped menu to a screen.
 * parseMenuList and parseParams decode with one shared Gson, and jumpToMenu first checks the menu,
 * then branches on pMode ("web", "native", "none") and, for native menus, on the url string. The
 * private openers decode the menu's params string through parseParams. The boolean result tells
 * the caller whether the menu counted as handled. getInstance must be called before parsing,
 * because it is also what creates the Gson.
 */
package com.pelvirel.update;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralrovel.utils.utils.MLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvirel.constants.ConstantTokenType;
import com.pelvirel.entity.custom_menu.EntityMenu;
import com.pelvirel.entity.custom_menu.EntityParams;
import com.pelvirel.ui.MainActivity;
import com.pelvirel.ui.account.AccountRecordListActivity;
import com.pelvirel.ui.counselor.ConversationLauncher;
import com.pelvirel.ui.generalorder.GeneralServiceApplicationActivity;
import com.pelvirel.ui.generalorder.GeneralServiceIntroduceActivity;
import com.pelvirel.ui.home.PersonBindPhoneActivity;
import com.pelvirel.ui.home.PersonSetEmailActivity;
import com.pelvirel.ui.information.InformationDetailActivity;
import com.pelvirel.ui.tool.BaseWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomMenuUtils {
    private static CustomMenuUtils instance;
    private static Gson gson;

    private CustomMenuUtils() {
    }

    /**
     * Lazily creates the single instance and the shared Gson, checking each on every call, so the
     * Gson exists whenever an instance was obtained here.
     */
    public static CustomMenuUtils getInstance() {
        if (instance == null) {
            instance = new CustomMenuUtils();
        }
        if (gson == null) {
            gson = new Gson();
        }
        return instance;
    }

    /**
     * Returns null, not an empty list, for null or empty input, and malformed JSON makes Gson
     * throw; the type token carries the generic ArrayList<EntityMenu> type so that each element is
     * built as an EntityMenu.
     */
    public List<EntityMenu> parseMenuList(String menuString) {
        if (TextUtils.isEmpty(menuString)) {
            return null;
        }
        TypeToken<ArrayList<EntityMenu>> typeToken = new MenuListTypeToken(this);
        return gson.fromJson(menuString, typeToken.getType());
    }

    /**
     * Has three outcomes: null or empty input gives null; JSON that Gson reads as null, such as
     * the literal null, gives a fresh empty EntityParams; anything else gives the decoded object,
     * so callers only need to null-check for the first case.
     */
    public EntityParams parseParams(String paramsString) {
        EntityParams entityParams = null;
        if (!TextUtils.isEmpty(paramsString)) {
            entityParams = gson.fromJson(paramsString, EntityParams.class);
            if (entityParams == null) {
                entityParams = new EntityParams();
            }
        }
        return entityParams;
    }

    public boolean jumpToMenu(Context context, EntityMenu menu) {
        // Starts as true so that native targets which assign nothing, such as AccountRecord, the
        // two bind pages, the counselor and the three list names, report success.
        boolean reported = true;
        MLog.i( "CustomMenuUtils","detachJump menu = " + menu.toString());
        // A menu that fails the validity check returns false here, before any screen opens.
        if (!EntityMenu.checkValidity(menu)) {
            return false;
        }
        switch (menu.pMode) {
            case "web":
                reported = openWebPage(context, menu);
                break;
            case "native":
                switch (menu.url) {
                    case "ShareWeb_Details":
                        openInfoDetail(context, menu);
                        break;
                    case "Main_General_Business_Create":
                        reported = openGeneralServiceApplication(context, menu);
                        break;
                    case "Main_General_Business_Intro":
                        reported = detachGeneralIntroOrder(context, menu);
                        break;
                    case "AccountRecord":
                        context.startActivity(new Intent(context, AccountRecordListActivity.class));
                        break;
                    case "MobilePhoneBind":
                        context.startActivity(new Intent(context, PersonBindPhoneActivity.class));
                        break;
                    case "EmailBind":
                        context.startActivity(new Intent(context, PersonSetEmailActivity.class));
                        break;
                    case "OnlineCounselor":
                        // Starts the conversation from the static MainActivity.mainActivity rather
                        // than from the passed context.
                        ConversationLauncher.getInstance().startConversation(MainActivity.mainActivity);
                        break;
                    // These four names return false without opening anything.
                    case "Main_SI":
                    case "Main_AF":
                    case "Main_IT":
                    case "Main_CI":
                        reported = false;
                        break;
                    // These three names return true without opening anything.
                    case "PaymentRecords":
                    case "InsuredList":
                    case "AllOrderList":
                        break;
                    default:
                        // Any other native url is treated as needing a newer build: the confirm
                        // button goes to the About page, the other button only dismisses, and the
                        // method returns false.
                        DialogUtils.showDialog(context, "提示", "新版才能使用该功能,是否更新?", "立即更新", "暂不更新",
                                new AboutClickListener(this, context),
                                new DismissClickListener(this));
                        reported = false;
                        break;
                }
                break;
            case "none":
                reported = true;
                break;
            // An unrecognised pMode returns false.
            default:
                reported = false;
                break;
        }
        return reported;
    }

    /**
     * Starts the web view with the menu's url and with its name as the title, and always reports
     * true.
     */
    private boolean openWebPage(Context context, EntityMenu menu) {
        context.startActivity(new Intent(context, BaseWebViewActivity.class)
                .putExtra("url", menu.url)
                .putExtra("title", menu.name));
        return true;
    }

    /**
     * Opens the intro page only when the params decode and carry a non-empty url and a non-zero
     * id; for example, params with id 0 return false and open nothing. The whole EntityParams
     * travels as the "params" extra, together with the personal token type.
     */
    private boolean detachGeneralIntroOrder(Context context, EntityMenu menu) {
        EntityParams entityParams = parseParams(menu.params);
        if (entityParams != null) {
            String pageLoadUrl = entityParams.url;
            if (!TextUtils.isEmpty(pageLoadUrl) && entityParams.id != 0) {
                context.startActivity(new Intent(context, GeneralServiceIntroduceActivity.class)
                        .putExtra("params", entityParams)
                        .putExtra("tokenType", ConstantTokenType.PERSONAL_TOKEN));
                MLog.i("CustomMenuUtils",
                        "detachGeneralIntroOrder pageLoadUrl = " + pageLoadUrl
                                + " productId = " + entityParams.id
                                + " productName = " + entityParams.name
                                + " attributionService = " + entityParams.attributionService
                                + " type = " + entityParams.type);
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same guard as the intro opener, but passes the id as a string together with the
     * name and attributionService as separate extras; for example, id 12 becomes "12".
     */
    private boolean openGeneralServiceApplication(Context context, EntityMenu menu) {
        EntityParams entityParams = parseParams(menu.params);
        if (entityParams != null) {
            String createUrl = entityParams.url;
            if (!TextUtils.isEmpty(createUrl) && entityParams.id != 0) {
                context.startActivity(new Intent(context, GeneralServiceApplicationActivity.class)
                        .putExtra("productId", String.valueOf(entityParams.id))
                        .putExtra("productName", entityParams.name)
                        .putExtra("attribution", entityParams.attributionService));
                return true;
            }
        }
        return false;
    }

    /**
     * Always starts the detail screen, even when the params fail to decode, in which case the url
     * extra is null; the menu's name, description and icon also serve as the share title, text and
     * logo.
     */
    private void openInfoDetail(Context context, EntityMenu menu) {
        EntityParams entityParams = parseParams(menu.params);
        context.startActivity(new Intent(context, InformationDetailActivity.class)
                .putExtra("url", entityParams == null ? null : entityParams.url)
                .putExtra("title", menu.name)
                .putExtra("shareTitle", menu.name)
                .putExtra("shareDesc", menu.description)
                .putExtra("shareLogo", menu.icon));
    }
}
