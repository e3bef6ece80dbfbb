package om.tongyi.library.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

/**
 * Bottom sheets built from a content view; the view's context must be an Activity.
 */
public class DialogUtils {

    /**
     * A bottom sheet with the title above the content view. The content is the holder view, so its
     * children are found through getHolderView().
     */
    public static DialogPlus getDialog(String title, View contentView) {
        TextView header = new TextView(contentView.getContext());
        header.setText(title);
        header.setTextSize(16);
        header.setGravity(Gravity.CENTER);
        int padding = (int) (12 * contentView.getResources().getDisplayMetrics().density);
        header.setPadding(padding, padding, padding, padding);
        return DialogPlus.newDialog(contentView.getContext())
                .setHeader(header)
                .setContentHolder(new ViewHolder(contentView))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .create();
    }
}
