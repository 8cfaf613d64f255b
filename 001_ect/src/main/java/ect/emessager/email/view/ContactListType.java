/*
 * Names the three kinds of contact list: VIP, common and company.
 */
package ect.emessager.email.view;

/**
 * contactListType
 */
enum ContactListType {
    
    TYPE_VIP_CONTACTS,

    TYPE_COMMON_CONTACTS,

    TYPE_COMPANY_CONTACTS;

}
