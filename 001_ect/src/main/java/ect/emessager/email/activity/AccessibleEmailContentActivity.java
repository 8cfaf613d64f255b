package ect.emessager.email.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ArrayAdapter;

import ect.emessager.email.R;
import ect.emessager.email.SuperListActivity;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.DebugLog;

import java.util.ArrayList;

/**
 * Renders the body of an email as a simple one-column list, forcing line wraps
 * after {@code BREAK_CHAR_COUNT} characters.
 *
 */
public class AccessibleEmailContentActivity extends SuperListActivity{
    private static final String[] emptyArray = new String[] { };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
       ActivityRegistry.getInstance().addActivity(this);	//save quit 退出
        super.onCreate(savedInstanceState);
        DebugLog.debugPrint("-------AccessibleEmailContentActivity----------");
    	Intent i = getIntent();
        String[] lines;
        
        // Html.fromHtml turns the body into plain text before it is split into lines at each
        // newline.
        String body = i.getStringExtra("content");
        String messageText = Html.fromHtml(body, null, null).toString();
        lines = messageText.split("\n");
        
        ArrayList<String> resultList = new ArrayList<String>();
        for (String line : lines) {
            // Blank and whitespace-only lines are dropped rather than shown as empty rows.
            if (line.trim().length() > 0) {
                wrapLine(resultList, line);
            }
        }
        
        setContentView(R.layout.accessible_email_content);
        // toArray with the shared zero-length array returns a new array sized to the result list.
        setListAdapter(new ArrayAdapter<String>(AccessibleEmailContentActivity.this,
                android.R.layout.simple_list_item_1, resultList.toArray(emptyArray)));
    }
    
    /**
     * Wrap the given line at the first space after the break character count into a given list.
     *
     * @param lines list to add wrapped lines to.
     * @param line line to be wrapped.
     */
    private void wrapLine(ArrayList<String> lines, String line) {
        final int BREAK_CHAR_COUNT = 80;

        // A line of exactly 80 characters goes to the else branch, where the loop does not run and
        // the line is added whole.
        if (line.length() < BREAK_CHAR_COUNT) {
            lines.add(line);
        } else {
            while (line.length() > BREAK_CHAR_COUNT) {
                // The search for a space starts at index 80, so every piece cut here is at least
                // 80 characters long. For example, 100 characters with a space at 85 gives 85
                // characters plus a trimmed 14-character rest. A long tail with no space is added
                // unbroken.
                final int breakPoint = line.indexOf(" ", BREAK_CHAR_COUNT);
                if (breakPoint > 0 && breakPoint < line.length()) {
                   lines.add(line.substring(0, breakPoint));
                   line = line.substring(breakPoint).trim();
                } else {
                    lines.add(line);
                    line = "";
                }
            }
            if (line.length() > 0) {
                lines.add(line);
            }
        }
    }
}
