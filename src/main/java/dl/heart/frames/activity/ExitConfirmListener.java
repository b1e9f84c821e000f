package dl.heart.frames.activity;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

    final MainActivity mainActivity;

    ExitConfirmListener(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Index 0 calls onFirstOptionChosen. Any other index, including the negative button codes,
        // calls onOtherOptionChosen.
        if(i == 0)
        {
            mainActivity.onFirstOptionChosen();
        } else
        {
            mainActivity.onOtherOptionChosen();
        }
    }
}
