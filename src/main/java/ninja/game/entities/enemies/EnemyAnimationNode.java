package ninja.game.entities.enemies;

import ninja.game.entities.skeleton.animation.AnimationNode;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;

/** Abstract class to derive enemy animation events from.
 * @tparam EnemyType A subclass of {@link Enemy} to specify the owner to cast to. */
public abstract class EnemyAnimationNode<EnemyType extends Enemy> extends AnimationNode<EnemyType> {
    /** On animation stop.
     * @param player The {@link EventAnimationPlayer} that triggered this function. */
    @Override
    abstract public void onStop(final EventAnimationPlayer<EnemyType> player);

    /** What to do when the enemy starts running?
     * @param player The {@link EventAnimationPlayer} that triggered this function. */
    @Override
    abstract public void onRun(final EventAnimationPlayer<EnemyType> player, float speed);

    /** What to do when the enemy starts walking?
     * @param player The {@link EventAnimationPlayer} that triggered this function.  */
    @Override
    abstract public void onWalk(final EventAnimationPlayer<EnemyType> player, float speed);

    /** What to do when the enemy dies? */
    @Override
    abstract public void onDie(final EventAnimationPlayer<EnemyType> player);

    /** What to do when the enemy is surprised? */
    @Override
    abstract public void onSurprise(final EventAnimationPlayer<EnemyType> player);
}
