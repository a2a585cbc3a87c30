/*
 * Holds one company's research, production and storage site details as a mutable bean. Each of the
 * 18 site values is paired with an integer status, a status label and a free-text comment, and a
 * record-wide status pair closes the field list. Every method is a one-line getter or setter, so
 * nothing is validated, converted or cross-checked: values come out exactly as they went in.
 * Callers fill an instance through the setters, or by reflection over the matching get/set names,
 * and read it back through the getters. No field is tied to any other, so whoever fills the bean
 * must keep codes, labels and statuses consistent.
 */
package com.cyneto.dyrsjm.bean;

/**
 * No constructor is declared, so the implicit no-argument one applies: every int field starts at 0
 * and every String field at null. A type or status never assigned therefore reads the same as one
 * set to 0. The class does not override equals, hashCode or toString, so two instances with
 * identical contents are still unequal under equals.
 */
public class CompanyAddressListInfo {

    /**公司ID
     */
    private int company_id;
    /**研发基地
     */
    private String develop_address;
    /**研发类型
     */
    private int develop_type;
    /**研发人数
     */
    private String developer_num;
    /**
     * Plain text with no type code or label of its own, unlike the four coded fields. Its only
     * companions are the status, status name and comment declared further down.
     */
    private String develop_content;
    /**
     * Remarks are unbounded free text; no length or content rule is enforced here. Each remark
     * still has its own status triple below, so its status can differ from that of the site it
     * sits beside.
     */
    private String develop_remark;
    /**生产基地
     */
    private String product_address;
    /**生产类型
     */
    private int product_type;
    /**流水线数
     */
    private String product_num;
    private String product_remark;
    /**生产基地位于
     */
    private String product_area;
    /**生产基地位于哪个市
     */
    private String product_city;
    /**仓库地址
     */
    private String storehouse_address;
    /**仓库类型
     */
    private int storehouse_type;
    /**仓库数量
     */
    private String storehouse_num;
    /**仓库位于哪个市
     */
    private String storehouse_city;
    /**仓库位于
     */
    private String storehouse_area;
    /**仓库管理类型
     */
    private int storehouse_manage_type;
    /**仓库备注
     */
    private String storehouse_remark;
    /**
     * Record identifier kept apart from company_id. Nothing in the class links the two or checks
     * that they differ. An id that was never set reads as 0, the same as an explicit 0.
     */
    private int id;
    /**研发类型名称
     */
    private String develop_type_name;
    /**生产类型名称
     */
    private String product_type_name;
    /**仓库类型名称
     */
    private String storehouse_type_name;
    /**仓库管理类型名称
     */
    private String storehouse_manage_type_name;

    /**
     * Start of the per-value status block. For each of the 18 value fields above there is an int
     * status, a String status name and a String comment, declared in the same order as the values.
     * The int and its name are separate fields, so setting one never changes the other, and a
     * reader that shows the name depends on the writer having set both.
     */
    private int develop_address_status;
    private String develop_address_status_name;
    private String develop_address_comment;
    private int develop_type_status;
    private String develop_type_status_name;
    private String develop_type_comment;
    private int developer_num_status;
    private String developer_num_status_name;
    private String developer_num_comment;
    private int develop_content_status;
    private String develop_content_status_name;
    private String develop_content_comment;
    private int develop_remark_status;
    private String develop_remark_status_name;
    private String develop_remark_comment;
    /**
     * The production triples repeat the research pattern for the six production values, from
     * address through city. One instance carries all of them at once, so every site attribute has
     * its status held in parallel rather than in a shared list.
     */
    private int product_address_status;
    private String product_address_status_name;
    private String product_address_comment;
    private int product_type_status;
    private String product_type_status_name;
    private String product_type_comment;
    private int product_num_status;
    private String product_num_status_name;
    private String product_num_comment;
    private int product_remark_status;
    private String product_remark_status_name;
    private String product_remark_comment;
    private int product_area_status;
    private String product_area_status_name;
    private String product_area_comment;
    private int product_city_status;
    private String product_city_status_name;
    private String product_city_comment;
    /**
     * The storage triples cover the seven storage values, including the management-type code,
     * which, like the other coded fields, has both a value-level name and a status-level name.
     */
    private int storehouse_address_status;
    private String storehouse_address_status_name;
    private String storehouse_address_comment;
    private int storehouse_type_status;
    private String storehouse_type_status_name;
    private String storehouse_type_comment;
    private int storehouse_num_status;
    private String storehouse_num_status_name;
    private String storehouse_num_comment;
    private int storehouse_city_status;
    private String storehouse_city_status_name;
    private String storehouse_city_comment;
    private int storehouse_area_status;
    private String storehouse_area_status_name;
    private String storehouse_area_comment;
    private int storehouse_manage_type_status;
    private String storehouse_manage_type_status_name;
    private String storehouse_manage_type_comment;
    private int storehouse_remark_status;
    private String storehouse_remark_status_name;
    private String storehouse_remark_comment;
    /**
     * Record-wide status pair. It is the only status in the class without a matching comment
     * field, and like the others its int and name are set independently and start as 0 and null.
     */
    private int modular_status;
    private String modular_status_name;


    /**
     * Accessor names are get or set plus the field name with only the first letter raised.
     * JavaBeans introspection therefore reports property names identical to the snake_case fields,
     * for example develop_address, and renaming a field or accessor changes that property name for
     * any tool that maps by it.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCompany_id() {
        return company_id;
    }

    /**
     * Accepts any int, including 0 and negatives, and never compares it with id.
     */
    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public String getDevelop_address() {
        return develop_address;
    }

    public void setDevelop_address(String develop_address) {
        this.develop_address = develop_address;
    }

    /**
     * Returns the raw integer code only. The readable label lives in develop_type_name and is
     * neither looked up nor refreshed, so a label written earlier stays in place after
     * setDevelop_type changes the code.
     */
    public int getDevelop_type() {
        return develop_type;
    }

    public void setDevelop_type(int develop_type) {
        this.develop_type = develop_type;
    }

    public String getDeveloper_num() {
        return developer_num;
    }

    /**
     * The count is held as a String, so empty or non-digit text passes through unchanged.
     * Arithmetic needs parsing by the caller, and Integer.parseInt throws NumberFormatException
     * for null, empty or non-digit input such as "12 people".
     */
    public void setDeveloper_num(String developer_num) {
        this.developer_num = developer_num;
    }

    public String getDevelop_content() {
        return develop_content;
    }

    public void setDevelop_content(String develop_content) {
        this.develop_content = develop_content;
    }

    public String getDevelop_remark() {
        return develop_remark;
    }

    public void setDevelop_remark(String develop_remark) {
        this.develop_remark = develop_remark;
    }

    /**
     * Getters hand back the stored String reference itself. Since String is immutable, a caller
     * cannot alter the bean through it, and a value set to null comes back as null.
     */
    public String getProduct_address() {
        return product_address;
    }

    public void setProduct_address(String product_address) {
        this.product_address = product_address;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public String getProduct_num() {
        return product_num;
    }

    /**
     * Example: setProduct_num("12") followed by getProduct_num() yields "12", and
     * setProduct_num(null) returns the field to its default state.
     */
    public void setProduct_num(String product_num) {
        this.product_num = product_num;
    }

    public String getProduct_remark() {
        return product_remark;
    }

    public void setProduct_remark(String product_remark) {
        this.product_remark = product_remark;
    }

    public String getProduct_area() {
        return product_area;
    }

    /**
     * Area and city are stored as separate strings for both production and storage. Nothing here
     * derives one from the other or checks them against each other.
     */
    public void setProduct_area(String product_area) {
        this.product_area = product_area;
    }

    public String getProduct_city() {
        return product_city;
    }

    public void setProduct_city(String product_city) {
        this.product_city = product_city;
    }

    public String getStorehouse_address() {
        return storehouse_address;
    }

    public void setStorehouse_address(String storehouse_address) {
        this.storehouse_address = storehouse_address;
    }

    public int getStorehouse_type() {
        return storehouse_type;
    }

    /**
     * Any int is accepted as a storage type code. There is no range or known-value check, so an
     * unrecognised code is stored as is.
     */
    public void setStorehouse_type(int storehouse_type) {
        this.storehouse_type = storehouse_type;
    }

    public String getStorehouse_num() {
        return storehouse_num;
    }

    public void setStorehouse_num(String storehouse_num) {
        this.storehouse_num = storehouse_num;
    }

    public String getStorehouse_city() {
        return storehouse_city;
    }

    public void setStorehouse_city(String storehouse_city) {
        this.storehouse_city = storehouse_city;
    }

    public String getStorehouse_area() {
        return storehouse_area;
    }

    public void setStorehouse_area(String storehouse_area) {
        this.storehouse_area = storehouse_area;
    }

    public int getStorehouse_manage_type() {
        return storehouse_manage_type;
    }

    public void setStorehouse_manage_type(int storehouse_manage_type) {
        this.storehouse_manage_type = storehouse_manage_type;
    }

    public String getStorehouse_remark() {
        return storehouse_remark;
    }

    public void setStorehouse_remark(String storehouse_remark) {
        this.storehouse_remark = storehouse_remark;
    }

    /**
     * Type names are returned exactly as set, even when the code is present. Example: after
     * setDevelop_type(2) alone, getDevelop_type_name() still returns null.
     */
    public String getDevelop_type_name() {
        return develop_type_name;
    }

    public void setDevelop_type_name(String develop_type_name) {
        this.develop_type_name = develop_type_name;
    }

    public String getProduct_type_name() {
        return product_type_name;
    }

    public void setProduct_type_name(String product_type_name) {
        this.product_type_name = product_type_name;
    }

    public String getStorehouse_type_name() {
        return storehouse_type_name;
    }

    public void setStorehouse_type_name(String storehouse_type_name) {
        this.storehouse_type_name = storehouse_type_name;
    }

    public String getStorehouse_manage_type_name() {
        return storehouse_manage_type_name;
    }

    public void setStorehouse_manage_type_name(String storehouse_manage_type_name) {
        this.storehouse_manage_type_name = storehouse_manage_type_name;
    }

    /**
     * Status getters return 0 when nothing was assigned, so "not set" cannot be told apart from an
     * explicit 0 status.
     */
    public int getDevelop_address_status() {
        return develop_address_status;
    }

    public void setDevelop_address_status(int develop_address_status) {
        this.develop_address_status = develop_address_status;
    }

    public String getDevelop_address_status_name() {
        return develop_address_status_name;
    }

    public void setDevelop_address_status_name(String develop_address_status_name) {
        this.develop_address_status_name = develop_address_status_name;
    }

    public String getDevelop_address_comment() {
        return develop_address_comment;
    }

    /**
     * Comments are stored verbatim, and an empty string and null stay distinct. A reader checking
     * for "no comment" has to test for both.
     */
    public void setDevelop_address_comment(String develop_address_comment) {
        this.develop_address_comment = develop_address_comment;
    }

    public int getDevelop_type_status() {
        return develop_type_status;
    }

    public void setDevelop_type_status(int develop_type_status) {
        this.develop_type_status = develop_type_status;
    }

    public String getDevelop_type_status_name() {
        return develop_type_status_name;
    }

    public void setDevelop_type_status_name(String develop_type_status_name) {
        this.develop_type_status_name = develop_type_status_name;
    }

    public String getDevelop_type_comment() {
        return develop_type_comment;
    }

    public void setDevelop_type_comment(String develop_type_comment) {
        this.develop_type_comment = develop_type_comment;
    }

    public int getDeveloper_num_status() {
        return developer_num_status;
    }

    public void setDeveloper_num_status(int developer_num_status) {
        this.developer_num_status = developer_num_status;
    }

    public String getDeveloper_num_status_name() {
        return developer_num_status_name;
    }

    public void setDeveloper_num_status_name(String developer_num_status_name) {
        this.developer_num_status_name = developer_num_status_name;
    }

    public String getDeveloper_num_comment() {
        return developer_num_comment;
    }

    public void setDeveloper_num_comment(String developer_num_comment) {
        this.developer_num_comment = developer_num_comment;
    }

    /**
     * The status of a free-text value is stored without reference to that value. A status can
     * exist while develop_content itself is still null.
     */
    public int getDevelop_content_status() {
        return develop_content_status;
    }

    public void setDevelop_content_status(int develop_content_status) {
        this.develop_content_status = develop_content_status;
    }

    public String getDevelop_content_status_name() {
        return develop_content_status_name;
    }

    public void setDevelop_content_status_name(String develop_content_status_name) {
        this.develop_content_status_name = develop_content_status_name;
    }

    public String getDevelop_content_comment() {
        return develop_content_comment;
    }

    public void setDevelop_content_comment(String develop_content_comment) {
        this.develop_content_comment = develop_content_comment;
    }

    public int getDevelop_remark_status() {
        return develop_remark_status;
    }

    public void setDevelop_remark_status(int develop_remark_status) {
        this.develop_remark_status = develop_remark_status;
    }

    public String getDevelop_remark_status_name() {
        return develop_remark_status_name;
    }

    public void setDevelop_remark_status_name(String develop_remark_status_name) {
        this.develop_remark_status_name = develop_remark_status_name;
    }

    public String getDevelop_remark_comment() {
        return develop_remark_comment;
    }

    public void setDevelop_remark_comment(String develop_remark_comment) {
        this.develop_remark_comment = develop_remark_comment;
    }

    public int getProduct_address_status() {
        return product_address_status;
    }

    public void setProduct_address_status(int product_address_status) {
        this.product_address_status = product_address_status;
    }

    public String getProduct_address_status_name() {
        return product_address_status_name;
    }

    public void setProduct_address_status_name(String product_address_status_name) {
        this.product_address_status_name = product_address_status_name;
    }

    public String getProduct_address_comment() {
        return product_address_comment;
    }

    public void setProduct_address_comment(String product_address_comment) {
        this.product_address_comment = product_address_comment;
    }

    /**
     * The product type carries two labels: product_type_name names the code, while this status
     * name describes the review state of that code. They are updated by different setters.
     */
    public int getProduct_type_status() {
        return product_type_status;
    }

    public void setProduct_type_status(int product_type_status) {
        this.product_type_status = product_type_status;
    }

    public String getProduct_type_status_name() {
        return product_type_status_name;
    }

    public void setProduct_type_status_name(String product_type_status_name) {
        this.product_type_status_name = product_type_status_name;
    }

    public String getProduct_type_comment() {
        return product_type_comment;
    }

    public void setProduct_type_comment(String product_type_comment) {
        this.product_type_comment = product_type_comment;
    }

    public int getProduct_num_status() {
        return product_num_status;
    }

    public void setProduct_num_status(int product_num_status) {
        this.product_num_status = product_num_status;
    }

    public String getProduct_num_status_name() {
        return product_num_status_name;
    }

    public void setProduct_num_status_name(String product_num_status_name) {
        this.product_num_status_name = product_num_status_name;
    }

    public String getProduct_num_comment() {
        return product_num_comment;
    }

    public void setProduct_num_comment(String product_num_comment) {
        this.product_num_comment = product_num_comment;
    }

    public int getProduct_remark_status() {
        return product_remark_status;
    }

    public void setProduct_remark_status(int product_remark_status) {
        this.product_remark_status = product_remark_status;
    }

    public String getProduct_remark_status_name() {
        return product_remark_status_name;
    }

    public void setProduct_remark_status_name(String product_remark_status_name) {
        this.product_remark_status_name = product_remark_status_name;
    }

    public String getProduct_remark_comment() {
        return product_remark_comment;
    }

    public void setProduct_remark_comment(String product_remark_comment) {
        this.product_remark_comment = product_remark_comment;
    }

    public int getProduct_area_status() {
        return product_area_status;
    }

    public void setProduct_area_status(int product_area_status) {
        this.product_area_status = product_area_status;
    }

    public String getProduct_area_status_name() {
        return product_area_status_name;
    }

    public void setProduct_area_status_name(String product_area_status_name) {
        this.product_area_status_name = product_area_status_name;
    }

    public String getProduct_area_comment() {
        return product_area_comment;
    }

    public void setProduct_area_comment(String product_area_comment) {
        this.product_area_comment = product_area_comment;
    }

    public int getProduct_city_status() {
        return product_city_status;
    }

    public void setProduct_city_status(int product_city_status) {
        this.product_city_status = product_city_status;
    }

    public String getProduct_city_status_name() {
        return product_city_status_name;
    }

    public void setProduct_city_status_name(String product_city_status_name) {
        this.product_city_status_name = product_city_status_name;
    }

    public String getProduct_city_comment() {
        return product_city_comment;
    }

    public void setProduct_city_comment(String product_city_comment) {
        this.product_city_comment = product_city_comment;
    }

    public int getStorehouse_address_status() {
        return storehouse_address_status;
    }

    public void setStorehouse_address_status(int storehouse_address_status) {
        this.storehouse_address_status = storehouse_address_status;
    }

    public String getStorehouse_address_status_name() {
        return storehouse_address_status_name;
    }

    public void setStorehouse_address_status_name(String storehouse_address_status_name) {
        this.storehouse_address_status_name = storehouse_address_status_name;
    }

    public String getStorehouse_address_comment() {
        return storehouse_address_comment;
    }

    public void setStorehouse_address_comment(String storehouse_address_comment) {
        this.storehouse_address_comment = storehouse_address_comment;
    }

    /**
     * Storage type status follows the same independent int-and-name pattern. Setting the status
     * here leaves storehouse_type and storehouse_type_name untouched.
     */
    public int getStorehouse_type_status() {
        return storehouse_type_status;
    }

    public void setStorehouse_type_status(int storehouse_type_status) {
        this.storehouse_type_status = storehouse_type_status;
    }

    public String getStorehouse_type_status_name() {
        return storehouse_type_status_name;
    }

    public void setStorehouse_type_status_name(String storehouse_type_status_name) {
        this.storehouse_type_status_name = storehouse_type_status_name;
    }

    public String getStorehouse_type_comment() {
        return storehouse_type_comment;
    }

    public void setStorehouse_type_comment(String storehouse_type_comment) {
        this.storehouse_type_comment = storehouse_type_comment;
    }

    public int getStorehouse_num_status() {
        return storehouse_num_status;
    }

    public void setStorehouse_num_status(int storehouse_num_status) {
        this.storehouse_num_status = storehouse_num_status;
    }

    public String getStorehouse_num_status_name() {
        return storehouse_num_status_name;
    }

    public void setStorehouse_num_status_name(String storehouse_num_status_name) {
        this.storehouse_num_status_name = storehouse_num_status_name;
    }

    public String getStorehouse_num_comment() {
        return storehouse_num_comment;
    }

    public void setStorehouse_num_comment(String storehouse_num_comment) {
        this.storehouse_num_comment = storehouse_num_comment;
    }

    public int getStorehouse_city_status() {
        return storehouse_city_status;
    }

    public void setStorehouse_city_status(int storehouse_city_status) {
        this.storehouse_city_status = storehouse_city_status;
    }

    public String getStorehouse_city_status_name() {
        return storehouse_city_status_name;
    }

    public void setStorehouse_city_status_name(String storehouse_city_status_name) {
        this.storehouse_city_status_name = storehouse_city_status_name;
    }

    public String getStorehouse_city_comment() {
        return storehouse_city_comment;
    }

    public void setStorehouse_city_comment(String storehouse_city_comment) {
        this.storehouse_city_comment = storehouse_city_comment;
    }

    public int getStorehouse_area_status() {
        return storehouse_area_status;
    }

    public void setStorehouse_area_status(int storehouse_area_status) {
        this.storehouse_area_status = storehouse_area_status;
    }

    public String getStorehouse_area_status_name() {
        return storehouse_area_status_name;
    }

    public void setStorehouse_area_status_name(String storehouse_area_status_name) {
        this.storehouse_area_status_name = storehouse_area_status_name;
    }

    public String getStorehouse_area_comment() {
        return storehouse_area_comment;
    }

    public void setStorehouse_area_comment(String storehouse_area_comment) {
        this.storehouse_area_comment = storehouse_area_comment;
    }

    /**
     * The management-type status is the last coded value's status. Like the others, it is
     * unaffected by changes to storehouse_manage_type itself.
     */
    public int getStorehouse_manage_type_status() {
        return storehouse_manage_type_status;
    }

    public void setStorehouse_manage_type_status(int storehouse_manage_type_status) {
        this.storehouse_manage_type_status = storehouse_manage_type_status;
    }

    public String getStorehouse_manage_type_status_name() {
        return storehouse_manage_type_status_name;
    }

    public void setStorehouse_manage_type_status_name(String storehouse_manage_type_status_name) {
        this.storehouse_manage_type_status_name = storehouse_manage_type_status_name;
    }

    public String getStorehouse_manage_type_comment() {
        return storehouse_manage_type_comment;
    }

    public void setStorehouse_manage_type_comment(String storehouse_manage_type_comment) {
        this.storehouse_manage_type_comment = storehouse_manage_type_comment;
    }

    public int getStorehouse_remark_status() {
        return storehouse_remark_status;
    }

    public void setStorehouse_remark_status(int storehouse_remark_status) {
        this.storehouse_remark_status = storehouse_remark_status;
    }

    public String getStorehouse_remark_status_name() {
        return storehouse_remark_status_name;
    }

    public void setStorehouse_remark_status_name(String storehouse_remark_status_name) {
        this.storehouse_remark_status_name = storehouse_remark_status_name;
    }

    public String getStorehouse_remark_comment() {
        return storehouse_remark_comment;
    }

    public void setStorehouse_remark_comment(String storehouse_remark_comment) {
        this.storehouse_remark_comment = storehouse_remark_comment;
    }

    /**
     * Returns the record-wide status code. No per-field status feeds into it, so it can disagree
     * with the 18 field statuses unless the writer keeps them aligned.
     */
    public int getModular_status() {
        return modular_status;
    }

    public void setModular_status(int modular_status) {
        this.modular_status = modular_status;
    }

    public String getModular_status_name() {
        return modular_status_name;
    }

    /**
     * Stores the label for the record-wide status as given. Setting it does not set
     * modular_status, and setting modular_status does not set it.
     */
    public void setModular_status_name(String modular_status_name) {
        this.modular_status_name = modular_status_name;
    }

}
