/*
 * Declares the enums for cloud contacts, content, ids and encryption settings. Static mappers turn
 * each constant into the numeric code or short name string that goes with it. Each mapper switches
 * on its argument, so a null argument throws NullPointerException before any case is chosen.
 */
package ect.emessager.eCloud;

public class EnumType {

  /**
   * REC maps to 1, HF to 2 and REC_HF to 12. SYS has no case, so it falls to the default and
   * yields 0.
   */
  public static int toContactTypeValue(EnumType.ContactType contactType) {
    int result = 0;
    switch(contactType) {
      case REC:
        result = 1;
        break;
      case HF:
        result = 2;
        break;
      case REC_HF:
        result = 12;
        break;
      default:
        break;
    }
    return result;
  }

  /**
   * Every ContactPropertyType constant has its own case, so the empty initial string is never
   * returned for a current value.
   */
  public static String toContactPropertyName(EnumType.ContactPropertyType type) {
    String str = "";
    switch (type) {
      case TEL:
        str = "tel";
        break;
      case EMAIL:
        str = "email";
        break;
      case NAME:
        str = "name";
        break;
      case OTERCONTACT:
        str = "otercontact";
        break;
      case ADDRESS:
        str = "address";
        break;
      case GROUP:
        str = "group";
        break;
      case COMPANY:
        str = "company";
        break;
      case BIRTH:
        str = "birth";
        break;
    }
    return str;
  }

  public static String toEmailTypeName(EnumType.EmailType type) {
    String str = "";
    switch (type) {
      case PERSONAL_EMAIL:
        str = "persEmail";
        break;
      case WORK_EMAIL:
        str = "workEmail";
        break;
      case OTHER_EMAIL:
        str = "otherEmail";
        break;
    }
    return str;
  }

  /**
   * Keys follow the prefix groups. NAME_ tags give the bare part name and Contact_ tags give the
   * service name. ADDRESS_, COMPANY_ and BIRTH_ tags give a qualifier followed by Add, Corp or
   * Birth, so ADDRESS_WORK becomes workAdd.
   */
  public static String toContactTagName(EnumType.ContactTagType type) {
    String str = "";
    switch (type) {
      case NAME_FIRST:
        str = "first";
        break;
      case NAME_LAST:
        str = "last";
        break;
      case NAME_NICK:
        str = "nick";
        break;
      case NAME_DIS:
        str = "dis";
        break;
      case Contact_QQ:
        str = "qq";
        break;
      case Contact_MSN:
        str = "msn";
        break;
      case Contact_OTHER:
        str = "other";
        break;
      case ADDRESS_HOME:
        str = "homeAdd";
        break;
      case ADDRESS_WORK:
        str = "workAdd";
        break;
      case ADDRESS_OTHER:
        str = "otherAdd";
        break;
      case COMPANY_PERSONAL:
        str = "persCorp";
        break;
      case COMPANY_OTHER:
        str = "otherCorp";
        break;
      case BIRTH_PERSONAL:
        str = "persBirth";
        break;
      case BIRTH_OTHER:
        str = "otherBirth";
        break;
    }
    return str;
  }

  /**
   * The cases are listed in a different order than the enum declares them. Mapping goes by
   * constant, not by ordinal, so reordering ContentType leaves the names unchanged.
   */
  public static String toContentTypeName(EnumType.ContentType contentType) {
    String str = "";
    switch(contentType) {
      case CONTACT:
        str = "contact";
        break;
      case SCONFIG:
        str = "sconfig";
        break;
      case SMS:
        str = "sms";
        break;
      default:
    }
    return str;
  }

  /**
   * TEL and EMAIL give the same strings as the matching ContactPropertyType constants.
   */
  public static String toUidTypeName(EnumType.UidType uidType) {
    String str = "";
    switch(uidType) {
      case EID:
        str = "eid";
        break;
      case TEL:
        str = "tel";
        break;
      case EMAIL:
        str = "email";
        break;
      case OUID:
        str = "ouid";
        break;
      default:
    }
    return str;
  }

  /**
   * JSON is the only constant, so the default branch is never reached.
   */
  public static String toContentFormName(EnumType.ContentForm contentForm) {
    String str = "";
    switch(contentForm) {
      case JSON:
        str = "json";
        break;
      default:
        break;
    }
    return str;
  }

  /**
   * EADNO gives ead0, AES128 ead1, AES256 ead2 and YIYU ead3. The digit matches today's
   * declaration order, but it is set per case, so reordering EADType would not change it.
   */
  public static String toEadTypeName(EnumType.EADType eadType) {
    String str = "";
    switch(eadType) {
      case AES128:
        str = "ead1";
        break;
      case EADNO:
        str = "ead0";
        break;
      case AES256:
        str = "ead2";
        break;
      case YIYU:
        str = "ead3";
        break;
      default:
        break;
    }
    return str;
  }

  public enum EmailType {
    PERSONAL_EMAIL, WORK_EMAIL, OTHER_EMAIL;

    EmailType() {
    }
  }

  public enum EADType {
    EADNO, AES128, AES256, YIYU;

    EADType() {

    }
  }

  public enum ContentForm {
    JSON;

    ContentForm() {

    }
  }

  public enum UidType {
    EID, TEL, EMAIL, OUID;

    UidType() {

    }
  }

  public enum ContentType {
    CONTACT, SMS, SCONFIG;

    ContentType() {

    }
  }

  /**
   * SYS is the only ContactType with no numeric code in toContactTypeValue.
   */
  public enum ContactType {
    REC, HF, REC_HF, SYS;

    ContactType() {

    }
  }

  /**
   * No mapper in this class takes a TelType.
   */
  public enum TelType {
    MOBILE_PHONE, HOME_PHONE, WORK_PHONE, WORK_FAX, OTHER_PHONE;

    TelType() {

    }

  }

  public enum ContactTagType {
    NAME_FIRST, NAME_LAST, NAME_NICK, NAME_DIS, Contact_QQ, Contact_MSN, Contact_OTHER, ADDRESS_HOME, ADDRESS_WORK, ADDRESS_OTHER, COMPANY_PERSONAL, COMPANY_OTHER, BIRTH_PERSONAL, BIRTH_OTHER;

    private ContactTagType() {

    }
  }

  public enum ContactPropertyType {
    TEL, EMAIL, NAME, OTERCONTACT, ADDRESS, GROUP, COMPANY, BIRTH;

    private ContactPropertyType() {

    }
  }
}
