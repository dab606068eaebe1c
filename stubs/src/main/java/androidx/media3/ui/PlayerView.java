// Stand-in for androidx.media3 PlayerView (not served here): holds the player and the controls layout it names.
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.media3.common.Player;

public class PlayerView extends FrameLayout {
    private Player player;

    /** Inflates the controls layout named by the controller_layout_id attribute, if any. */
    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("controller_layout_id".equals(attrs.getAttributeName(i))) {
                int controllerLayout = attrs.getAttributeResourceValue(i, 0);
                if (controllerLayout != 0) {
                    LayoutInflater.from(context).inflate(controllerLayout, this);
                }
            }
        }
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }
}
