/*
 * Ends a sword-jump attack. Both hooks either hand the player to the ATTACKLAND node or fall back
 * to the inherited NinjaSwordJump behaviour, chosen by lifetime or by floor contact.
 */
package ninja.game.entities.ninja.animations;

import ninja.game.entities.ninja.Ninja;
import ninja.game.entities.ninja.NinjaAnimationSystem;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;

public class NinjaAttack extends NinjaSwordJump {

    @Override
    public void onLand(EventAnimationPlayer<Ninja> animationPlayer) {
        // A landing before lifetime 140 switches to ATTACKLAND, for example at 90. At 140 or
        // later, the inherited landing runs instead.
        if (animationPlayer.mCurrentLifeTime < 140) {
            animationPlayer.setAnimationNode(NinjaAnimationSystem.ATTACKLAND);
        } else {
            super.onLand(animationPlayer);
        }
    }

    @Override
    public void onStop(EventAnimationPlayer<Ninja> animationPlayer) {
        // A stop while on the floor also goes to ATTACKLAND. In the air, the inherited stop
        // handling runs.
        if (animationPlayer.mBody.onFloor) {
            animationPlayer.setAnimationNode(NinjaAnimationSystem.ATTACKLAND);
        } else {
            super.onStop(animationPlayer);
        }
    }
}
