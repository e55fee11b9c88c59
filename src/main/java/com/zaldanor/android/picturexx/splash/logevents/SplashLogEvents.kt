/*
 * Collects string keys for log events as compile-time constants on an object that extends
 * LogEvents, grouped by screen: splash and privacy prompts, the login policy page, the home page
 * and tab bar, the me page, and the launch guide, statement and survey pages. A constant's string
 * value, not its Kotlin name, is what it holds, and the two differ in spelling and case in several
 * places.
 */
package com.zaldanor.android.picturexx.splash.logevents

import com.zaldanor.base.logs.LogEvents

object SplashLogEvents : LogEvents() {
    const val Splash_Page = "splash"
    const val Splash_Policy = "Splash_Policy"
    const val Splash_Policy_Continue = "Splash_Policy_Continue"
    const val Splash_Policy_Terms_of_use = "Splash_Policy_terms_of_use"

    /**
     * The value starts with a lowercase "Splash_policy", unlike the neighbouring Splash_Policy
     * keys, so any match on the string must use this exact case.
     */
    const val Splash_Policy_Privacy_Policy = "Splash_policy_privacy_policy"

    const val Splash_Privacy_Update = "Splash_Privacy_Update"
    const val Splash_Privacy_Update_Agree = "Splash_Privacy_Update_Agree"
    const val Splash_Privacy_Update_Disagree = "Splash_Privacy_Update_Disagree"


    /**
     * Keys for opening, closing and tapping login on the login policy page.
     */
    const val LOGIN_POLICY_PAGE_OPEN = "login_policy_page_open"

    const val LOGIN_POLICY_PAGE_CLOSE = "login_policy_page_close"
    const val LOGIN_POLICY_PAGE_CLICK_LOGIN = "login_policy_page_click_login"

    const val LAUNCH_DEEPLINK_CLICK = "launch_deeplink_click"

    //主页
    const val Home_Page = "homepage"
    const val Home_Wallpapers = "homepage_wallpapers"
    const val Home_Take_A_Picture = "homepage_take_a_picture"
    const val Home_Premium_Center = "homepage_premium_center"
    const val Home_Article_Action = "homepage_article_action"
    const val Home_Tell_Friends = "homepage_tell_friends"

    const val Home_Article_Open = "home_article_open"
    /**
     * These two keys are named Home_ but their values start with "article_detail_", as does
     * Home_Article_View_Time.
     */
    const val Home_Article_Scroll = "article_detail_scroll"
    const val Home_Article_Identify = "article_detail_identify"

    const val Home_TabBar_Home = "tabbar_home"
    const val Home_TabBar_Explore = "tabbar_explore"
    const val Home_TabBar_Camera = "tabbar_camera"
    const val Home_TabBar_Wallpaper = "tabbar_wallpaper"
    const val Home_TabBar_Me = "tabbar_me"

    const val Home_Article_Refresh = "home_article_refresh"

    const val Home_Article_View_Time = "article_detail_view_time"


    const val Me_Page = "me"
    const val Me_Take_A_Picture = "me_take_a_picture"
    /**
     * A tab bar key placed among the me page keys; its value follows the "tabbar_" pattern of the
     * other tab bar keys.
     */
    const val Home_TabBar_Community = "tabbar_community"
    const val Me_Item = "me_item"
    const val Me_MoreAction = "me_more_action"
    const val Me_DeleteItem = "me_delete"
    const val Me_DeleteItemConfirm = "me_delete_confirm"
    const val Me_Share = "me_share"
    const val Me_ChangeResult = "me_change_result"
    const val Me_Profile = "me_profile"
    const val Me_Settings = "me_settings"
    const val Me_Account = "me_account"
    const val Me_Subscribe = "me_subscribe"
    const val Me_PremiumCenter = "me_premium_center"
    /**
     * Keys with lowercase names whose values equal the names exactly.
     */
    const val time_vipapi_debug = "time_vipapi_debug"
    const val time_initapi_debug = "time_initapi_debug"

    //激活页
    const val Launch_Guide_Page_Exposure = "launchguidepage_exposure"

    //引导页
    const val Launch_Statement_Page_Exposure = "launchstatementpage_exposure"
    const val Launch_Statement_Page_Statement_Item_Click = "launchstatementpage_statementitem_click"
    const val Launch_Statement_Page_Back_Btn_Click = "launchstatementpage_backbtn_click"

    //调查问卷
    const val Launch_Survey_Page_Exposure = "launchsurveypage_exposure"

    //调查问卷完成
    const val Launch_Survey_Finish_Page_Exposure = "launchsurveyfinishpage_exposure"
    /**
     * This key sits among the survey keys, but its value has no "launchsurvey" prefix.
     */
    const val outapppurchase_verify_time = "outapppurchase_verify_time"
    const val Launch_Survey_Page_Item_Type_Click = "launchsurveypage_itemtype_click"
    const val Launch_Survey_Page_Continue_Btn_Click = "launchsurveypage_continuebtn_click"
    const val Launch_Survey_Page_Back_Btn_Click = "launchsurveypage_backbtn_click"


}
