/*
 * Caches a text view and a progress bar for a row.
 */
package ect.emessager.email.activity;

import android.widget.ProgressBar;
import android.widget.TextView;

class ProgressViewHolder
{
    public TextView textView;
    public ProgressBar progressBar;    
}
