/*
 * Holds only a reference to the TimeEmail activity, which is set at construction.
 */
package ect.emessager.email.activity;

class TimeEmailHolder {

    final TimeEmail timeEmailActivity;

    TimeEmailHolder(TimeEmail timeemail) {
        super();
        timeEmailActivity = timeemail;
    }
}
