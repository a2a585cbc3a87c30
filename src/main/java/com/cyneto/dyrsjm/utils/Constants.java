/*
 * Holds the app's shared constant values: string keys, request and result codes, server response
 * codes, paging settings, API paths in the nested PATH interface, and company-info status codes in
 * COMPANY_INFO_STATUS. Nearly every field is a static final compile-time constant, so its value is
 * copied into the classes that use it. USERNAME and WJ_UID are the only fields that are not final.
 */
package com.cyneto.dyrsjm.utils;

/**
 * 存放项目使用的所有常量
 */
public class Constants {

    /**
     * Code that compares or stores these keys sees their text values, not the field names.
     */
    public static final String PAGE_WORKMATE = "page_workmate";
    public static final String PAGE_TRIBE = "page_tribe";
    public static final String PAGE_TOPIC = "page_topic";

    /**
     * The numeric codes in this class are plain ints with no shared range. Check any new code
     * against all existing ones, since several already share a value.
     */
    public static final int CALENDAR_PERMISSION_REQUEST = 293;

    //代表全部城市
    public static final String FILTER_ALL = "全部城市";

    /**
     * Values here sometimes differ from their field names; USER_BASE_ID, for example, holds
     * "admin_user_id". Search by value when tracing where a key is read.
     */
    public static final String COMPANY_ID = "company_id";
    public static final String USER_BASE_ID = "admin_user_id";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String PROJECT_RAND_COVER = "project_rand_cover";
    public static final String PROJECT_COVER = "project_cover";
    public static final String CITY_ID = "city_id";

    /**
     * REQUEST_BUILDING is an int code and REQUEST_BUILDING_KEY is a separate string; only their
     * names link them.
     */
    public static final int REQUEST_BUILDING=1093;
    public static final String REQUEST_BUILDING_KEY="request_building_key";

    public static final String EMPLOYEE_TYPE = "employee_type";
    public static final String TYPE_ID = "type_id";

    public static final String IS_MANUAL_BUILDING = "is_manual_building";

    public static final String PROJECT_SHOW_TITLE = "project_show_title";
    public static final String PROJECT_SHOW_SUB_TITLE = "project_show_sub_title";
    public static final String PROJECT_STATUS_STAGE = "project_status";

    /**
     * 地理位置常量
     */
    public static final String LOCATION = "location";
    /**
     * LOCATIONSTR holds the camelCase "userLocation", unlike the snake_case keys around it, as do
     * TRANSFORM_HAS_PHONE and CITY_NAME.
     */
    public static final String LOCATIONSTR = "userLocation";
    public static final String BAIDU_CITY_ID = "baidu_city_id";
    public static final String TRANSFORM_HAS_PHONE="transformHasPhone";

    public static final String CLEAR_CLUE_RELATE = "clear_clue_relate";
    public static final String CLUE_POSITION = "clue_position";

    public static final String PROVINCE_ID = "province_id";
    public static final String CITY_NAME = "cityName";
    public static final String PROVINCE_NAME = "province_name";

    /**
     * LNG and LAT are short strings that differ from LONGITUDE and LATITUDE above, so the two
     * pairs are not interchangeable keys.
     */
    public static final String LNG = "lng";
    public static final String LAT = "lat";

    /**
     * Kept as a String so it can go straight into request parameters; TenderPageFragment puts it
     * under "page_size" on every fetch. Changing it changes how many rows each page request asks
     * for.
     */
    public static final String PAGE_SIZE = "24";
    /**
     * Holds the same literal, "page", that TenderPageFragment writes into its params directly.
     */
    public static final String PAGE = "page";

    /**
     * 省、市列表
     */
    public static final String CITY = "city";
    public static final String CITY_LIST = "city_list";

    public static final String ADDRESS = "address";
    public static final String BUILDING_NAME = "building_name";

    public static final String SHOW_TITLE = "show_title";

    public static final String AREA_ID = "area_id";
    public static final String TEAM_MEMBER_ID = "team_member_id";
    public static final String STYLE_ID = "style_id";
    public static final String ENGINEER_TEAM_IDS = "engineer_team_ids";
    public static final String PRICE_ID = "price_id";

    /**
     * The value is the upper-case text of the field's own name.
     */
    public static final String USER_KEY = "USER_KEY";
    public static final String LANDLORD_NAME = "land_lord_name";
    public static final String CONTACT = "contact";
    public static final String PHONE = "phone";
    public static final String PASSWORD = "password";
    public static final String CLUE_HEAD = "clue_head";

    public static final String ADDRESS_NAME = "address_name";
    /**
     * 编辑请求结果码
     */
    public static final int RESULT_SMART_EDIT_PROJECT = 134;

    public static final String VERSION = "version";


    /**
     * Neither final nor initialized, so it is null until some code assigns it, and every reader
     * sees the last value assigned.
     */
    public static String USERNAME;
    /**
     * Also not final, so its initial value "wj_uid" can be replaced at run time.
     */
    public static String WJ_UID = "wj_uid";

    /**
     * 页面用到的主要ACTIVITY标记
     */
    public static final int REQUEST_CODE_SELECT_PROJECT = 57;

    public static final int RESULT_2_PROJECT_BOOK_DETAIL_ACTIVITY = 132;

    /**
     * With REQUEST_CODE_PICK_IMAGE, REQUEST_CODE_CAPTURE_CAMEIA and CROP_RESULT_CODE below, this
     * group takes 34 to 37. TenderPageFragment also uses 35 to 37 for its list types, which are a
     * separate set of values.
     */
    public static final int REQUEST_CAMERA_CODE = 37;
    public static final int REQUEST_EXTERNAL_STORAGE_CODE = 38;
    public static final int REQUEST_EXTERNAL_STORAGE_CODE_FOR_SHARE = 39;

    public static final int REQUEST_CODE_PICK_IMAGE = 34;
    public static final int REQUEST_CODE_CAPTURE_CAMEIA = 35;
    public static final int CROP_RESULT_CODE = 36;

    public static final int SELECT_ADDRESS_REQUEST_CODE = 1;
    public static final int SELECT_ADDRESS_RESULT_CODE = 2;

    /**
     * SELECT_TOPIC_PAGE and SEARCH_ADDRESS_REQUEST_CODE both hold 17, and the two result codes
     * both hold 18, so a comparison against one of a pair also matches the other.
     */
    public static final int SELECT_TOPIC_PAGE = 17;
    public static final int SELECT_TOPIC_RESULT_CODE = 18;

    public static final int SEARCH_ADDRESS_REQUEST_CODE = 17;
    public static final int SEARCH_ADDRESS_RESULT_CODE = 18;

    /**
     * TenderPageFragment tells a reload from a next page by swipe direction, not by these flags.
     */
    public static final int LOADFRESH = 0;//页面加载刷新
    public static final int LOADMORE = 1;//页面设置加载更多

    /**
     * Response codes are Strings matched with equals. TenderPageFragment acts on RESPONSE_OK and
     * RESPONSE_RELOGIN and handles every other code, including those below, in its refusal branch.
     */
    public static final String RESPONSE_OK = "1000";//表示数据正常返回的标志
    public static final String RESPONSE_RELOGIN = "1004";//无效token的标志
    public static final String RESPONSE_NO_PERMISSIONS = "1005";//无权限
    public static final String RESPONSE_ERROR = "1001";//参数错误
    /**
     * 无效的线索id
     */
    public static final String RESPONSE_NO_CLUE = "1400";
    public static final String RESPONSE_REPEAT = "1401";
    public static final String RESPONSE_4_COMPANY_APPLY = "2001";

    /**
     * 是否直接认证
     */
    public static final String IS_AGREE = "is_agree";


    /**
     * 用户认证状态：0普通用户、1普通认证、2Vip、3拒绝
     */
    public static final int USER_NORMAL_AUTHENTICATION = 1;
    /**
     * With USER_NORMAL = 0 declared further down, the four statuses cover 0 to 3, as the comment
     * above lists.
     */
    public static final int USER_VIP = 2;
    public static final int USER_REFUSE = 3;

    /**
     * No sex value is 0, so an int left at Java's default of 0 matches neither constant.
     */
    public static final int SEX_FEMALE = 1;
    public static final int SEX_MALE = 2;

    public static final String CLUE_ID = "clue_id";
    public static final String CLUE_APPLY_ID = "clue_apply_id";
    public static final String CLUE_FROM_NAME = "clue_from_name";
    public static final String CLUE_FROM_ID = "clue_from_id";
    public static final String CLUE_SOURCE_NAME = "clue_source_name";
    public static final String CLUE_SOURCE_ID = "clue_source_id";
    public static final String CLUE_IS_APPEAL = "clue_is_appeal";

    public static final String EDIT_BILL = "edit_bill";
    public static final String BOOK_ITEM_DATA = "book_item_data";
    public static final String SELECTED_EMPLOYEE_ID = "selected_employee_id";
    public static final String SELECTED_EMPLOYEE_POSITION = "selected_employee_position";//员工职位名称

    /**
     * 司机顺风车报价
     */
    public static final String SCHEDULE_TYPE_DRIVER = "1";
    /**
     * 乘客顺风车报价
     */
    public static final String SCHEDULE_TYPE_PASSENGER = "2";


    /**
     * Belongs with the status codes at USER_NORMAL_AUTHENTICATION above and completes their range
     * at 0.
     */
    public static final int USER_NORMAL = 0;


    /**
     * 项目详情里，选择移交员工的请求码
     */
    public static final int SELECT_MOVE_TO_EMPLOYEE_REQUEST = 277;
    /**
     * 项目类型里，选择员工职位的请求码
     */
    public static final int SELECT_EMPLOYEE_POSITION_REQUEST = 278;

    /**
     * 搜索城市页面请求码
     */
    public static final int SELECT_CITY_REQUEST = 276;
    /**
     * 转交线索里，选择线索来源的
     */
    public static final int SELECT_CLUE_SOURCE = 279;

    /**
     * 项目预算模板列表常量
     */
    public static final int EXPENSES_ADAPTER_HOME = 128;
    public static final int EXPENSES_ADAPTER_DETAIL = 129;

    public static final String ISGUIDED = "isGuided";

    /**
     * 定位权限请求码
     */
    public static final int REQUEST_LOCATION_PERMISSION = 803;

    /**
     * 关联企查查的线索
     */
    public static final int RELEVANCE_CLUE_REQUEST = 1096;
    public static final int REQUEST_CONTENT_TEXT = 1094;

    /**
     * 选择联系人请求码
     */
    public static final int SELECT_CONTACT_REQUEST = 292;


    /**
     * 访问接口地址
     */
    public interface PATH {
        // 获取城市列表列表
        public static final String CITY_LIST = "api/app/city/list";
        // 获取百度定位城市ID
        public static final String GET_CITY_ID_BY_BAIDU_CODE = "api/app/common/city/locate";
        /**
         * Most paths here have no leading slash, while COMPANY_APPLY_ADD, FEEDBACK and the tender
         * group start with one. Keep each path's form when editing it, since a leading slash
         * changes how a path joins a base URL.
         */
        public static final String FETCH_APP_INFO = "api/app/common/app/info";
        /**
         * APP_VERSIONS is a path and has no link to the VERSION key above.
         */
        public static final String APP_VERSIONS = "api/app/appversions";
        public static final String FETCH_CITY_LIST = "api/app/common/city/list";
        public static final String FETCH_CONFIG_LIST = "api/app/common/config/list";

        // 搜索
        public static final String APP_SEARCH = "api/app/search";
        // 首页
        public static final String APP_INDEX = "api/app/index";

        // 找回、设置登录密码 -- 通过邮箱
        public static final String FIND_PWD = "api/app/find/pwd";
        // 获取验证码
        public static final String GET_TEL_CODE = "api/app/sendcode";
        // 登录
        public static final String LOGIN = "api/app/login";
        // 新用户注册
        public static final String FAST_REGISTER = "api/app/register";
        // 快速登录
        public static final String FAST_LOGIN = "api/app/fast/login";
        // 退出登录
        public static final String LOGOUT = "api/app/login/out";
        // 设置手机密码
        public static final String USER_SET_PHONE_PWD = "api/app/user/set/phone/pwd";
        // 修改密码-通过邮箱
        public static final String UPDATA_PWD = "api/app/update/pwd";

        // 绑定手机号
        public static final String BIND_PHONE = "api/app/user/bind/phone";
        // 发送给微信
        public static final String MAIL_WX = "api/app/email/wx";
        // 反馈
        public static final String FEEL_BACK = "api/app/user/feedback";
        // 用户信息
        public static final String USER_INFO = "api/app/userinfo";
        // 用户信息保存
        public static final String USER_UPDATE_INFO = "api/app/user/update/info";


        // 上传文件
        public static final String UPLOAD_IMAGE = "api/app/upload";

        // 值班电话
        public static final String COMMON_TEL = "api/app/tel";
        // 消息列表
        public static final String USER_JOIN_TOPIC = "api/app/user/join/topic/list";
        // 关于我们
        public static final String ABOUT_US = "api/app/about";
        // 服务支持
        public static final String HELP_CENTER_LIST = "api/app/help";
        // 服务推荐列表
        public static final String HELP_RECOMMEND_LIST = "api/app/recommend/list";

        // 公司名称、公司地址、联系人、电话、传真、成立日期、企业性质
        public static final String COMPANY_INFO = "api/app/company/info"; // 公司基本资料查询（GET）
        public static final String COMPANY_INFO_ADD = "api/app/company/info/add"; // 公司基本资料添加（POST）
        public static final String COMPANY_INFO_EDIT = "api/app/company/info/edit"; // 公司基本资料编辑（POST）
        public static final String COMPANY_CONFIG = "api/app/company/config"; // 公司未审批的审批项目（GET）
        public static final String COMPANY_APPLY_ADD = "/api/app/company/apply/add";//提交企业认证审批流


        // 公司邮箱、公司人数、注册资金、公司网址、公司描述
        public static final String COMPANY_DETAIL_ADD = "api/app/company/info/detail/add"; // 公司其他资料修改（POST）
        // 公司联系人
        public static final String COMPANY_CONTACTS_LIST = "api/app/company/contacts/list"; // 公司联系人列表（GET）
        public static final String COMPANY_CONTACTS_ADD = "api/app/company/contacts/add"; // 公司联系人添加（POST）
        public static final String COMPANY_CONTACTS_EDIT = "api/app/company/contacts/edit"; // 公司联系人编辑（POST）
        // 公司经营范围
        public static final String COMPANY_BUSINESS_LIST = "api/app/company/business/list"; // 公司经营范围列表（GET）
        public static final String COMPANY_BUSINESS_ADD = "api/app/company/business/add"; // 增加公司经营范围（POST）
        // 公司品牌
        public static final String COMPANY_BRAND_LIST = "api/app/company/brand/list"; // 公司品牌列表（GET）
        public static final String COMPANY_BRAND_ADD = "api/app/company/brand/add"; // 添加公司品牌（POST）
        // 公司（经营类目 & 主营类目 & 意向类目）
        public static final String CATEGORY_ADD = "api/app/company/category/add"; // 公司类目添加（POST）
        public static final String CATEGORY_EDIT = "api/app/company/category/edit"; // 公司类目修改（POST）
        public static final String CATEGORY_LIST = "api/app/company/category/list"; // 公司类目查询（GET）
        /**
         * 公司描述的添加
         */
        public static final String COMPANY_DESC_EDIT = "api/app/company/desc/edit"; // 公司描述修改（POST）
        // 公司地址（办公地址 & 工厂地址）
        public static final String COMPANY_ADDRESS_LIST = "api/app/company/address/list"; // 公司地址列表（GET）
        public static final String COMPANY_ADDRESS_EDIT = "api/app/company/address/edit"; // 公司地址修改（POST）
        // 公司资质
        public static final String COMPANY_QUALIFICATION_LIST = "api/app/company/qualification/list"; // 公司资质列表（GET）
        public static final String QUALIFICATION_ADD = "api/app/company/qualification/add"; // 添加公司资质（POST）
        public static final String QUALIFICATION_DEL = "api/app/company/qualification/del"; // 删除公司资质（POST）
        public static final String QUALIFICATION_EDIT = "api/app/company/license/edit"; // 修改公司资质（POST）

        // 公司举报
        public static final String COMPANY_REPORT_LIST = "api/app/company/report/list"; // 公司举报列表（GET）
        public static final String COMPANY_REPORT_ADD = "api/app/company/report/add"; // 添加公司举报（POST）
        public static final String REPORT_DEL = "api/app/company/report/del"; // 删除公司举报（POST）
        // 公司
        public static final String COMPANY_INDEX = "api/app/company/index"; // 1.首页(GET)

        /**
         * 商务合作列表
         */
        public static final String COOPERATION_LIST = "api/app/cooperation/list";

        /**
         * FEEDBACK below holds the same path as FEEL_BACK, except for its leading slash.
         */
        public static final String ARTICLE_INFO = "api/app/article/info";


        //问题反馈
        public static final String FEEDBACK = "/api/app/user/feedback";


        /***
         * 投标
         */
        //搜索标书
        public static final String TENDER_HOME_BID = "/api/app/home/bid";
        //标书详情信息
        public static final String TENDER_BID_INFO = "/api/app/bid/info";
        // 我的消息列表
        public static final String TENDER_HOME_MESSAGELIST = "/api/app/home/usermessagelist";
        //公司投标列表
        public static final String TENDER_BID_LIST = "/api/app/bid/list";
        //中标列表
        public static final String TENDER_BID_WIN = "/api/app/bid/win";
        //开标列表
        public static final String TENDER_BID_OPENINGLIST = "/api/app/bid/openinglist";
        //招标信息资料
        public static final String TENDER_BID_INFOFILE = "/api/app/bid/infofile";
        /**
         * Like every path in this tender group, this one starts with a slash.
         */
        public static final String TENDER_BID_SETBID = "/api/app/bid/setbid";
        /**
         * 添加统计数据，例如点击数量
         */
        public static final String TENDER_WIN_OR_OPEN_BID_INFO = "/api/app/bid/winoropenbidinfo";
        //个推接口
        public static final String ADD_USER_PUSH = "api/app/add_user_push";
        //个推退出接口
        public static final String LOGOUT_PUSH_OUT = "api/app/user_push_out";

        //项目预算模板接口
        public static final String APP_PROJECT_PRICE_TPL = "api/app/project_price_tpl";


        //获取个人消息列表
        public static final String USER_JOIN_THREAD = "api/app/user/create/thread/list";
        //获取评论列表
        public static final String USER_JOIN_COMMENT = "api/app/user/join/comment/list";
        //修改用户密码
        public static final String UPDATE_PWD = "api/app/user/update/password";
    }


    /**
     * Interface fields are implicitly public, static and final, so these four are constants; their
     * values run from 0 to 3 in the order the audit status comments give.
     */
    public interface COMPANY_INFO_STATUS {
        int NO_SUBMIT = 0;          // 未提交审批
        int TO_BE_AUDITED = 1;      // 等待审批
        int CERTIFICATION_SUCCESS = 2;  // 认证成功
        int CERTIFICATION_REJECTED = 3; // 认证被拒绝
    }
}
