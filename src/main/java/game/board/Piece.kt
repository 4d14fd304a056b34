/*
 * Piece is a Group with two uses. Built with just a side, it is a board man: a tinted circle with
 * a hidden crown, both stretched to the group's size, and promote shows the crown. Built with a
 * piece style, it becomes that side's fixed 480x100 panel. The panel has a turn ring behind the
 * man, a name label, and a timer bar that tick shrinks and deactivate refills. Colours come from
 * the man colour set chosen in settings.
 */
package game.board

import app.settings.Game
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha
import com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import ui.man.GameMode
import ui.man.Side

/**
 * A man of [side] on the board, or, built with a piece style, that side's panel on the match screen
 * with its turn timer.
 */
class Piece(game: Game, val side: Side) : Group() {
    /**
     * firstPColor indexes Assets.manColors, so it must lie in 0..2.
     */
    private val colors = game.assets.manColors[game.settings.firstPColor]
    private val man = Image(game.assets.atlas.findRegion("circle")).apply { color = if (side == Side.TOP) colors.topColor else colors.bottomColor }
    private val crown = Image(game.assets.atlas.findRegion("crown")).apply { color = if (side == Side.TOP) colors.topCrownColor else colors.bottomCrownColor }
    private val turnView = Image(game.assets.atlas.findRegion("circle"))
    private val timer = Image(game.assets.atlas.findRegion("white"))
    private var panel = false

    var isKing = false
        private set

    /**
     * The cell under the man's centre, while it stands on a board.
     */
    val cell: Cell?
        get() = parent?.children?.firstOrNull { it is Cell && it.holds(x + width / 2f, y + height / 2f) } as Cell?

    init {
        crown.isVisible = false
        addActor(man)
        addActor(crown)
    }

    constructor(game: Game, side: Side, pieceStyle: Float) : this(game, side) {
        // This is set before setSize, so sizeChanged leaves the panel's man and crown at their own
        // bounds.
        panel = true
        setSize(480f, 100f)
        // Example: a pieceStyle of 60 puts the man at 18,20 sized 60 and this ring at 10,12 sized
        // 76, 8 pixels wider on every side.
        turnView.setBounds(10f, 50f - pieceStyle / 2f - 8f, pieceStyle + 16f, pieceStyle + 16f)
        turnView.color = game.assets.selectedColor()
        turnView.isVisible = false
        addActorAt(0, turnView)
        man.setBounds(18f, 50f - pieceStyle / 2f, pieceStyle, pieceStyle)
        val computer = side == Side.TOP && game.settings.gameMode == GameMode.VS_COMPUTER.ordinal
        // The bottom side is always PLAYER 1, since its ordinal difference is zero.
        val name = Label(if (computer) "COMPUTER" else "PLAYER " + (Side.BOTTOM.ordinal - side.ordinal + 1), game.assets.skin)
        name.setPosition(100f, 20f)
        addActor(name)
        timer.setBounds(100f, 66f, TIMER_WIDTH, 12f)
        timer.color = game.assets.candidateColor()
        addActor(timer)
    }

    override fun sizeChanged() {
        if (!panel) {
            man.setSize(width, height)
            crown.setSize(width, height)
        }
    }

    fun promote() {
        isKing = true
        crown.isVisible = true
    }

    /**
     * Runs the turn timer down: it empties in [TURN_SECONDS].
     */
    fun tick(delta: Float) {
        // 250 pixels over 30 seconds is about 8.3 pixels per second of delta.
        timer.width -= TIMER_WIDTH * delta / TURN_SECONDS
    }

    fun timerBar(): Actor = timer

    fun side() = side

    /**
     * Shows that this side is to move.
     */
    fun view(): Actor = turnView

    /**
     * Blinks the panel, as when this side has just lost a man.
     */
    fun activate() {
        // Fades to 0.3 in 0.1 s, then back to full in 0.1 s.
        addAction(sequence(alpha(0.3f, 0.1f), alpha(1f, 0.1f)))
    }

    /**
     * Ends this side's turn: hides the turn mark and fills the timer for its next turn.
     */
    fun deactivate() {
        turnView.isVisible = false
        timer.width = TIMER_WIDTH
    }

    companion object {
        const val TIMER_WIDTH = 250f
        const val TURN_SECONDS = 30f
    }
}
