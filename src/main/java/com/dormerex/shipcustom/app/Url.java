/*
 * Builds every server endpoint by adding a path to BASE_URL. Many endpoints also append the shared
 * token from StaticValues as an access-token query parameter. The others carry no query and leave
 * all parameters to the caller. Each value is a constant expression built only from other
 * constants, so code that uses it holds the joined text and must be rebuilt after any change here.
 */
package com.dormerex.shipcustom.app;

public class Url {
    public static final String BASE_URL = "http://203.0.113.12:8081/customer_v1/";
    /**
     * An endpoint that already ends in an access-token query needs any further parameter joined
     * with "&", not "?".
     */
    public static final String USER_REGISTER = BASE_URL + "user/register?access-token=" + StaticValues.ACCESS_TOKEN;//注冊
    public static final String LOGIN = BASE_URL + "user/login";//登录
    /**
     * REGIST_GET_PHONE and FIND_PASS_SEND_PHONE build the same text, and so do CHECK_REGIST_PHONE
     * and FIND_PASS_CHECK_PHONE. Registration and password recovery reach the same addresses, but
     * editing one constant does not change its twin.
     */
    public static final String REGIST_GET_PHONE = BASE_URL + "user/get_code?access-token=" + StaticValues.ACCESS_TOKEN;//注册获取手机验证码
    public static final String CHECK_REGIST_PHONE = BASE_URL + "user/check_code?access-token=" + StaticValues.ACCESS_TOKEN;//注册验证手机验证码
    public static final String UPLOAD_IMG = BASE_URL + "user/upload_img?access-token=" + StaticValues.ACCESS_TOKEN;//上传图片接口
    public static final String FIND_PASS_SEND_PHONE = BASE_URL + "user/get_code?access-token=" + StaticValues.ACCESS_TOKEN;//找回密码，发送验证码
    public static final String FIND_PASS_CHECK_PHONE = BASE_URL + "user/check_code?access-token=" + StaticValues.ACCESS_TOKEN;//找回密码，检查验证码
    public static final String FIND_PASS_NEW_PASS = BASE_URL + "user/get_pwd?access-token=" + StaticValues.ACCESS_TOKEN;//找回密码，获得新密码
    public static final String CHANGE_PWD = BASE_URL + "user/update_pwd?access-token=" + StaticValues.ACCESS_TOKEN;//修改密码
    public static final String PERSONAL_CENTER = BASE_URL + "user/get_info";//個人中心
    public static final String SHIP_ADD = BASE_URL + "ship/ship_add?access-token=" + StaticValues.ACCESS_TOKEN;//添加船舶
    public static final String SHIP_EDIT = BASE_URL + "ship/ship_edit?access-token=" + StaticValues.ACCESS_TOKEN; //修改船舶
    public static final String SHIP_INFO = BASE_URL + "ship/ship_info";//船舶信息
    public static final String DELETE_SHIP = BASE_URL + "ship/ship_del?access-token=" + StaticValues.ACCESS_TOKEN;//删除船舶
    public static final String SHIP_LIST = BASE_URL + "ship/ship_list?access-token=" + StaticValues.ACCESS_TOKEN;//船舶列表信息
    public static final String COMPANY_EDIT = BASE_URL + "user/edit_new";//公司修改信息

    public static final String TENDE_LIST = BASE_URL + "tende/list";//列表信息
    public static final String TENDE_INFO = BASE_URL + "tende/info";//招投信息

    public static final String BILL_LIST = BASE_URL + "cost/cost_list?access-token=" + StaticValues.ACCESS_TOKEN;//账单列表信息
    public static final String BILL_CONFIRM = BASE_URL + "cost/cost_confirm?access-token=" + StaticValues.ACCESS_TOKEN;//账单确认
    public static final String BILL_CREATE = BASE_URL + "cost/create_cost?access-token=" + StaticValues.ACCESS_TOKEN;//生成账单
    public static final String BILL_INFO = BASE_URL + "cost/cost_info?access-token=" + StaticValues.ACCESS_TOKEN;//账单详情信息

    public static final String BANBEN_UPDATE = BASE_URL + "user/version?access-token=" + StaticValues.ACCESS_TOKEN;//app版本更新

    public static final String RULE_INSTRUCTION_AND_CONTACT_US = BASE_URL + "article/view";//版权声明，使用说明，联系我们

    public static final String MESSAGE_LIST = BASE_URL + "user/msg";//消息
    public static final String COMPANY_INFO = BASE_URL + "user/company_info?access-token=" + StaticValues.ACCESS_TOKEN;//公司信息

    public static final String CONTRACTAGREE = BASE_URL + "contract/ok"; //合同确认是否
    public static final String CONTRACT_LIST = BASE_URL + "contract/list"; //获取合同列表
    public static final String CONTRACTINFO = BASE_URL + "contract/info"; //合同详情

    public static final String BIDDER_LIST = BASE_URL + "tenderbid/list"; //竞价信息列表
    /**
     * BIDDER_INFO and JINGBIAO_INFO hold the same path, so either name reaches the same endpoint.
     */
    public static final String BIDDER_INFO = BASE_URL + "tenderbid/info"; //竞价信息详情
    public static final String JINGBIAO_SHIP_LIST = BASE_URL + "tenderbid/shipslist"; //竞价单上选择船舶
    public static final String JINGBIAO_INFO = BASE_URL + "tenderbid/info"; //竞价信息详情
    /**
     * This is a format template, not a ready URL. Fill its four %s slots with String.format in
     * this order: access-token, company_id, tender_id, ship_id. For example, the arguments token,
     * 7, 12, 3 give save?access-token=token&company_id=7&tender_id=12&ship_id=3.
     */
    public static final String JINGBIAO_FORM = BASE_URL + "tenderbid/save?access-token=%s&company_id=%s&tender_id=%s&ship_id=%s"; //竞价信息保存

}
