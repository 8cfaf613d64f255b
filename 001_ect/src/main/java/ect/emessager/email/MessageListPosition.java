/*
 * Remembers, per account email, a list scroll position and three folder indices in one
 * process-wide map. getInstance returns a single shared object and sets the account that every
 * later call uses, so it must first be called with the intended account. setFolderPosition creates
 * or updates that account's record and stores it. setPosition changes only a record that already
 * exists. The getters return 0 when no record is found.
 */
package ect.emessager.email;

import java.util.HashMap;

/*
 * Email list position
 */
public class MessageListPosition {

  /**
   * Shared by all callers; each getInstance call replaces it.
   */
  private static Account currentAccount;
  private static HashMap<String, PositionRecord> positions = null;
  private static MessageListPosition instance = null;

  public enum FolderType {
    NONE, OUTBOX, INBOX
  }

  private MessageListPosition() {
  }

  static {
    if (positions == null) {
      positions = new HashMap<String, PositionRecord>();
    }
  }

  public static MessageListPosition getInstance(Account account) {
    currentAccount = account;
    if (instance == null) {
      instance = new MessageListPosition();
    }
    return instance;
  }

  /**
   * Records are keyed by the account's email, so accounts with the same address share one record.
   * A null account or entry is ignored.
   */
  private void saveEntry(PositionRecord entry) {
    if (currentAccount == null || entry == null) {
      return;
    }
    if (positions == null) {
      positions = new HashMap<String, PositionRecord>();
    }
    if (!positions.isEmpty()) {
      positions.remove(currentAccount.getEmail());
      positions.put(currentAccount.getEmail(), entry);
    } else {
      positions.put(currentAccount.getEmail(), entry);
    }
  }

  public synchronized void setPosition(long position) {
    // Zero counts as no position and is ignored, so an existing nonzero position cannot be reset
    // to zero here.
    if (position == 0) {
      return;
    }
    PositionRecord positionRecord = positions.get(currentAccount
        .getEmail());
    if (positionRecord != null) {
      positionRecord.setPosition(position);
    }
  }

  public synchronized long getPosition() {
    PositionRecord record = positions.get(currentAccount.getEmail());
    return record != null ? record.getPosition() : 0;
  }

  public synchronized void setFolderPosition(String type, int folderPos) {
    PositionRecord record = null;
    if (type == null || currentAccount == null) {
      return;
    }
    String email = currentAccount.getEmail();
    // Unknown type strings fall back to NONE, so "SENT" updates the first index.
    switch (parseFolderType(type)) {
      case NONE:
        if (!positions.isEmpty()) {
          record = positions.get(email);
          if (record == null) {
            record = new PositionRecord(this);
          }
        } else {
          record = new PositionRecord(this);
        }
        record.setEmail(email);
        record.setIndexOne(folderPos);
        break;
      case OUTBOX:
        if (!positions.isEmpty()) {
          record = positions.get(email);
          if (record == null) {
            record = new PositionRecord(this);
          }
        } else {
          record = new PositionRecord(this);
        }
        record.setEmail(email);
        record.setIndexTwo(folderPos);
        break;
      case INBOX:
        if (!positions.isEmpty()) {
          record = positions.get(email);
          if (record == null) {
            record = new PositionRecord(this);
          }
        } else {
          record = new PositionRecord(this);
        }
        record.setEmail(email);
        record.setIndexThree(folderPos);
        break;
    }
    saveEntry(record);
  }

  public synchronized int getFolderPosition(String type) {
    if (type == null) {
      return 0;
    }
    PositionRecord record = positions
        .get(currentAccount.getEmail());
    if (record != null) {
      switch (parseFolderType(type)) {
        case NONE:
          return record.getIndexOne();
        case OUTBOX:
          return record.getIndexTwo();
        case INBOX:
          return record.getIndexThree();
      }
    }
    return 0;
  }

  /**
   * Matching is exact and case-sensitive, and a null str throws NullPointerException.
   */
  public FolderType parseFolderType(String str) {
    return str.equals("NONE") ? FolderType.NONE
        : (str.equals("OUTBOX") ? FolderType.OUTBOX
            : (str.equals("INBOX") ? FolderType.INBOX
                : FolderType.NONE));
  }
}
