/*
 * Holds quoted HTML with a header insertion point and a footer insertion point, and produces the
 * message text by placing the user content at one of them. An insertion into the header shifts the
 * footer point forward, so it keeps marking the same place. toString inserts the user content only
 * temporarily and leaves quotedContent as it was.
 */
package ect.emessager.email.activity;

import java.io.Serializable;

/**
 * Quoted HTML content with a header and a footer insertion point; the user's
 * content is inserted at one of them when the result is compiled.
 */
/*package*/ class InsertableHtmlContent implements Serializable {
    private int headerInsertionPoint;
    private int footerInsertionPoint;
    private InsertionLocation insertionLocation;
    /**
     * Both insertion points are offsets into this builder and must lie between 0 and its length;
     * otherwise StringBuilder.insert throws.
     */
    private StringBuilder quotedContent;
    private StringBuilder userContent;
    
    /*package*/ InsertableHtmlContent() {
        headerInsertionPoint = 0;
        footerInsertionPoint = 0;
        quotedContent = new StringBuilder();
        userContent = new StringBuilder();
        insertionLocation = InsertionLocation.BEFORE_QUOTE;
    }
    
    public void setHeaderInsertionPoint(int headerInsertionPoint) {
        this.headerInsertionPoint = headerInsertionPoint;
    }
    
    public void setFooterInsertionPoint(int footerInsertionPoint) {
        this.footerInsertionPoint = footerInsertionPoint;
    }
    
    public String getQuotedContent() {
        return quotedContent.toString();
    }
    
    /**
     * Keeps the given builder object itself, so later changes made through the caller's reference
     * show up here.
     */
    public void setQuotedContent(StringBuilder quotedContent) {
        this.quotedContent = quotedContent;
    }
    
    /**
     * Only the footer point moves by the inserted length. The header point stays put, so a later
     * header insert goes before this text.
     */
    public void insertIntoHeader(String textToInsert) {
        quotedContent.insert(headerInsertionPoint, textToInsert);
        footerInsertionPoint += textToInsert.length();
    }
    
    /**
     * Advancing the footer point makes later footer inserts follow this text in order.
     */
    public void insertIntoFooter(String textToInsert) {
        quotedContent.insert(footerInsertionPoint, textToInsert);
        footerInsertionPoint += textToInsert.length();
    }
    
    public void setUserContent(String userContent) {
        this.userContent = new StringBuilder(userContent);
    }
    
    public void setInsertionLocation(InsertionLocation insertionLocation) {
        this.insertionLocation = insertionLocation;
    }
    
    public int getInsertionPoint() {
        return (insertionLocation == InsertionLocation.BEFORE_QUOTE) ? headerInsertionPoint : footerInsertionPoint;
    }
    
    @Override
    public String toString() {
        int insertionPoint = getInsertionPoint();
        // Example: quotedContent "<q>" with header 0, footer 3 and user content "Hi" yields
        // "Hi<q>" for BEFORE_QUOTE and "<q>Hi" for AFTER_QUOTE. The delete below then removes that
        // same span again.
        String result = quotedContent.insert(insertionPoint, userContent.toString()).toString();
        quotedContent.delete(insertionPoint, insertionPoint + userContent.length());
        return result;
    }
    
    public String toDebugString() {
        return "InsertableHtmlContent{" +
                "headerInsertionPoint=" + headerInsertionPoint + 
                ", footerInsertionPoint=" + footerInsertionPoint +
                ", insertionLocation=" + insertionLocation +
                ", quotedContent=" + quotedContent +
                ", userContent=" + userContent +
                ", compiledResult=" + toString() +
        '}';
    }
}
