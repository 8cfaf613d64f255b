/*
 * Identifies which companion app an install prompt refers to; RecommenderDownloadListener switches
 * on it.
 */
package ect.emessager.email.activity;

enum FunctionTarget {
    MAIN,
    ESMS,
    ESECURE,
    PHONE
}
