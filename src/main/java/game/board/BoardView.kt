/*
 * Draws a square checkers board as scene2d actors and runs the game on it: cell and piece setup,
 * click handling, step and capture moves, promotion, chained jumps, turn changes and a computer
 * player for the TOP side. A click reaches onCellTouched, which either selects a piece (applyMove
 * fills pending and builds capture markers) or moves the selected piece through animateMove. When
 * the animation ends, completeMove calls finishMove, which either continues a jump chain or calls
 * nextTurn. The lists candidates, selected, pending, targets and markers are shared state that
 * each step clears and rebuilds in a fixed order. busy blocks clicks from the start of an
 * animation until a human player must act again.
 */
package game.board

import app.settings.Game
import app.settings.Settings
import app.settings.SoundEffect
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions.delay
import com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned
import com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import ui.man.Board
import ui.man.Direction
import ui.man.GameMode
import ui.man.Side

// Vue du plateau : gère le rendu des cases/pièces, toute la logique de jeu (déplacement, capture, promotion) et l'IA.
class BoardView(val main: Game, private val board: Board) : Group() {
	/**
	 * Set to true by animateMove. Reset to false only in nextTurn or finishMove when the next
	 * action belongs to a human, so clicks are ignored while a computer turn is pending.
	 */
	private var busy = false
	val isBusy get() = busy

	/**
	 * Indexed as cells[row][column], with row 0 at the bottom (y = row * cellSize); every TOP_*
	 * direction adds 1 to row.
	 */
	private val cells = mutableListOf<List<Cell>>()
	/**
	 * Holds every live piece of both sides; captured pieces are removed, so later scans such as
	 * collectTargetsFor ignore them.
	 */
	private val pieces = mutableListOf<Piece>()
	/**
	 * Parallel to targets: markers[i] is drawn on targets[i], and animateMove finds the captured
	 * piece through targets.indexOf; clearMarkers empties both together to keep them aligned.
	 */
	private val markers = mutableListOf<Marker>()
	private val targets = mutableListOf<Cell>()

	var turn: Side = Side.BOTTOM
		private set

	private val selected = mutableListOf<Cell>() // cases des pièces pouvant capturer
	private val pending = mutableListOf<Cell>() // case sélectionnée et ses destinations possibles
	private val candidates = mutableListOf<Cell>() // cases des pièces jouables
	/**
	 * Scratch list reused by collectReachable and used as the visited set of collectJumpChain;
	 * applyMove copies its contents into pending, so clearing it later does not affect pending.
	 */
	private val reachable = mutableListOf<Cell>()

	private var cellSize = 0f

	init {
		// The board always spans 480 units, for example 60 per cell on an 8-wide board.
		cellSize = 480f / board.size()
		setSize(cellSize * board.size(), cellSize * board.size())

		for (y in 0..<board.size()) {
			val line = mutableListOf<Cell>()

			for (x in 0..<board.size()) {
				val cell = Cell(main.assets().cellTexture(), y, x).apply {
					setSize(cellSize, cellSize)
					setOrigin(Align.center)
					setPosition(x * cellSize, y * cellSize)
					// Parity picks the dark squares; with size 8, (0,0) gives 0 (dark), (1,0)
					// gives 8+0+1=9 (light), (1,1) gives 10 (dark). The same index selects
					// cellColors, so index 0 is the dark color, as clearSelection assumes.
					setDark((board.size() * y + x + y % 2) % 2 == 0)
					color = main.assets().cellColors()[(board.size() * y + x + y % 2) % 2]
				}

				line.add(cell).also { addActor(cell) }
			}

			cells.add(line)
		}

		// Collected row by row from row 0, so the first entries are the bottom rows.
		val darkCells = cells.flatten().filter { it.isDark }
		// BOTTOM pieces fill the first pieceCount dark cells; on an 8-wide board with 4 dark cells
		// per row, a count of 12 fills rows 0 to 2.
		repeat(board.pieceCount()) { index ->
			val piece = Piece(main, Side.BOTTOM).apply {
				setSize(cellSize, cellSize)
				scaleX = 0.7f
				scaleY = 0.7f
				setOrigin(Align.center)
				setPosition(darkCells[index].x + darkCells[index].width / 2f, darkCells[index].y + darkCells[index].height / 2f, Align.center)
				// Pieces are not touchable, so a click hit-tests the Cell underneath them.
				touchable = Touchable.disabled
			}

			pieces.add(piece).also { addActor(piece) }
		}

		// Reversing the list places TOP pieces from the last dark cell backwards, mirroring the
		// bottom setup.
		val topCells = darkCells.reversed()
		repeat(board.pieceCount()) { i ->
			val piece = Piece(main, Side.TOP).apply {
				setSize(cellSize, cellSize)
				scaleX = 0.7f
				scaleY = 0.7f
				setOrigin(Align.center)
				setPosition(topCells[i].x + topCells[i].width / 2f, topCells[i].y + topCells[i].height / 2f, Align.center)
				touchable = Touchable.disabled
			}

			pieces.add(piece).also { addActor(piece) }
		}

		// le clic déclenche une seule détection, même si une pièce ou un marqueur est à cet endroit
		addListener(object : ClickListener() {
			override fun clicked(event: InputEvent, x: Float, y: Float) {
				// Input is dropped during animations and while the match banner or overlay is
				// shown.
				if (!isBusy && !main.match().banner().hasParent() && !main.match().overlay().hasParent()) {
					val hit = hit(x, y, true)

					if (hit is Cell) {
						onCellTouched(hit)
					}

					super.clicked(event, x, y)
				}
			}
		})

		// Computes and colors the first movable pieces for the starting side.
		updateCandidates(true)
	}

	/**
	 * Used both for player clicks and, through chooseComputerMove, to simulate clicks. An own
	 * piece in candidates is selected, any other piece is rejected with a shake, and an empty cell
	 * moves the current selection.
	 */
	fun onCellTouched(touchNode: Cell) {
		val touchedPiece = touchNode.piece

		if (touchedPiece != null) {
			// Only candidates qualify, so under forced capture touching a non-capturing piece
			// falls into the rejection branch.
			if (touchedPiece.side == turn && candidates.contains(touchNode)) {
				if (hasAnyMove(touchNode, touchedPiece)) {
					applyMove(touchNode, touchedPiece)
					main.playSound(SoundEffect.CLICK)

				} else {
					clearSelection()
					clearMarkers()
				}

			} else {
				clearSelection()
				refreshColors()
				// The rotations sum to zero (15-30+30-30+15), so the cell wobbles for 0.4 s and
				// ends at its original angle.
				touchNode.addAction(sequence(rotateBy(15f, 0.05f), rotateBy(-30f, 0.1f), rotateBy(30f, 0.1f), rotateBy(-30f, 0.1f), rotateBy(15f, 0.05f)))
				main.playSound(SoundEffect.WRONG)
			}

		} else if (pending.isNotEmpty()) {
			// applyMove always adds the selected cell first, before its destinations.
			val selectedCell = pending.first()
			val selectedPiece = selectedCell.piece ?: return

			// targets also holds landings of later chained jumps, so the distance-2 check accepts
			// only a first hop. From (2,3) over (3,4), (4,5) passes, but a chained landing at
			// (6,7) does not.
			if (targets.isNotEmpty() && isJumpAligned(selectedPiece, selectedCell, touchNode, 2) && targets.contains(touchNode)) {
				animateMove(selectedPiece, touchNode, capture = true)

			} else if (isJumpAligned(selectedPiece, selectedCell, touchNode, 1) && pending.contains(touchNode)) {
				animateMove(selectedPiece, touchNode, capture = false)
			}
		}
	}

	/**
	 * clearSelection runs first so the previous selection gets its base colors back before pending
	 * is refilled. Markers are rebuilt last so targets matches this piece.
	 */
	private fun applyMove(cell: Cell, piece: Piece) {
		clearSelection()
		pending.add(cell)

		// collectReachable returns the shared reachable list; addAll copies it into pending.
		pending.addAll(collectReachable(cell, piece))
		refreshColors()
		clearMarkers()
		showJumpMarkers(cell, piece)
	}

	fun nextTurn() {
		// Once the banner is shown the turn does not change.
		if (main.match().banner().hasParent()) {
			return
		}

		// Indicators are indexed by side ordinal.
		main.match().indicators()[turn.ordinal].deactivate()
		turn = opposite(turn)
		main.match().indicators()[turn.ordinal].view().isVisible = true
		updateCandidates(true)

		if (candidates.isEmpty()) {
			main.match().showMessage("NO_ONE", "NO MOVE LEFT")
		}

		// Must follow updateCandidates, because refreshMovable scans the new candidates.
		refreshMovable()
		if (Settings.autoSelect) autoSelectSingle()
		// The computer plays after a one-second action delay, and busy stays true until then.
		if (isComputerTurn) addAction(delay(1f, Actions.run { chooseComputerMove() })) else busy = false
	}

	private fun autoSelectSingle() {
		// Auto-selection happens only when exactly one entry is in selected; duplicate entries of
		// the same cell count separately.
		if (selected.size == 1) {
			val cell = selected.first()
			val piece = cell.piece ?: return
			applyMove(cell, piece)
		}
	}

	private fun refreshMovable() {
		selected.clear()
		selected.addAll(collectMovable())
		// Capturing pieces get the selected color on human turns.
		if (!isComputerTurn && Settings.highlightSelection) selected.forEach { cell -> cell.color = main.assets().selectedColor() }
	}

	/**
	 * Clears all selection state and then passes through nextTurn, which switches the side to
	 * move.
	 */
	fun resetBoard() {
		selected.clear()
		clearSelection()
		clearMarkers()
		nextTurn()
	}

	/**
	 * Returns (capture possible, landing cell, jumped piece) for a jump over the neighbor in dir.
	 * Enemies are judged against turn, not the piece's own side, so results are meaningful only
	 * for the side to move.
	 */
	private fun checkDirection(cell: Cell, dir: Direction): Triple<Boolean, Cell?, Piece?> {
		val neighbor: Cell? = when (dir) {
			Direction.TOP_RIGHT -> if (cell.row + 1 < board.size() && cell.column + 1 < board.size()) cells[cell.row + 1][cell.column + 1] else null
			Direction.TOP_LEFT -> if (cell.row + 1 < board.size() && cell.column - 1 >= 0) cells[cell.row + 1][cell.column - 1] else null
			Direction.BOTTOM_LEFT -> if (cell.row - 1 >= 0 && cell.column - 1 >= 0) cells[cell.row - 1][cell.column - 1] else null
			Direction.BOTTOM_RIGHT -> if (cell.row - 1 >= 0 && cell.column + 1 < board.size()) cells[cell.row - 1][cell.column + 1] else null
		}

		if (neighbor == null) {
			return Triple(false, null, null)
		}

		neighbor.piece?.let { piece ->
			if (piece.side != turn) {
				val step = findStep(neighbor, dir)
				return Triple(step.first, step.second, neighbor.piece)
			}
		}

		return Triple(false, null, null)
	}

	// true si la pièce en from peut sauter la case voisine over
	private fun canCapture(piece: Piece, from: Cell, over: Cell): Boolean {
		val dir = directionTo(from, over)

		if (piece.isKing) {
			if (findStep(over, dir).first) return true

		} else if (dir in piece.side.directions && findStep(over, dir).first) {
			return true
		}

		return false
	}

	// variante de canCapture où le déplacement other est supposé effectué
	private fun canCaptureWith(piece: Piece, from: Cell, over: Cell, other: Piece): Boolean {
		val dir = directionTo(from, over)

		if (piece.isKing) {
			if (findStepFor(over, dir, other).first) return true

		} else if (dir in piece.side.directions && findStepFor(over, dir, other).first) {
			return true
		}

		return false
	}

	/**
	 * True when a neighboring piece that is not of side could jump over cell right now.
	 */
	private fun hasCaptureChance(cell: Cell, side: Side): Boolean {
		for (neighbor in neighborsOf(cell, side)) {
			val np = neighbor.piece ?: return false
			if (canCapture(np, neighbor, cell)) return true
		}

		return false
	}

	// true si une pièce adverse pourrait capturer movedPiece après le déplacement vers cell
	private fun isCaptureThreat(cell: Cell, side: Side, movedPiece: Piece): Boolean {
		for (neighbor in neighborsOf(cell, side)) {
			val np = neighbor.piece ?: return false
			if (canCaptureWith(np, neighbor, cell, movedPiece)) return true
		}

		return false
	}

	// true si la pièce peut avancer ou sauter dans une de ses directions
	private fun hasAnyMove(cell: Cell, piece: Piece): Boolean {
		val dirs = if (piece.isKing) Direction.entries.toList() else piece.side.directions

		for (dir in dirs) {
			if (canStep(cell, dir)) return true
			if (canJump(cell, dir)) return true
		}

		return false
	}

	// true si la pièce peut sauter une pièce adverse dans dir
	private fun canJump(cell: Cell, dir: Direction): Boolean {
		val between = when (dir) {
			Direction.TOP_RIGHT -> if (cell.row + 1 < board.size() && cell.column + 1 < board.size()) cells[cell.row + 1][cell.column + 1] else null
			Direction.TOP_LEFT -> if (cell.row + 1 < board.size() && cell.column - 1 >= 0) cells[cell.row + 1][cell.column - 1] else null
			Direction.BOTTOM_LEFT -> if (cell.row - 1 >= 0 && cell.column - 1 >= 0) cells[cell.row - 1][cell.column - 1] else null
			Direction.BOTTOM_RIGHT -> if (cell.row - 1 >= 0 && cell.column + 1 < board.size()) cells[cell.row - 1][cell.column + 1] else null
		} ?: return false

		val piece = between.piece ?: return false

		if (piece.side == turn) {
			return false
		}

		return canStep(between, dir)
	}

	// case voisine libre
	private fun canStep(cell: Cell, dir: Direction): Boolean {
		val neighbor = when (dir) {
			Direction.TOP_RIGHT -> if (cell.row + 1 < board.size() && cell.column + 1 < board.size()) cells[cell.row + 1][cell.column + 1] else null
			Direction.TOP_LEFT -> if (cell.row + 1 < board.size() && cell.column - 1 >= 0) cells[cell.row + 1][cell.column - 1] else null
			Direction.BOTTOM_LEFT -> if (cell.row - 1 >= 0 && cell.column - 1 >= 0) cells[cell.row - 1][cell.column - 1] else null
			Direction.BOTTOM_RIGHT -> if (cell.row - 1 >= 0 && cell.column + 1 < board.size()) cells[cell.row - 1][cell.column + 1] else null
		} ?: return false

		return neighbor.piece == null
	}

	// promeut la pièce si elle a atteint la dernière ligne adverse
	private fun promote(piece: Piece, cell: Cell) {
		if (!piece.isKing) {
			when (piece.side) {
				Side.BOTTOM -> if (cell.row == board.size() - 1) {
					piece.promote()
					main.playSound(SoundEffect.DICE_KING)
				}

				Side.TOP -> if (cell.row == 0) {
					piece.promote()
					main.playSound(SoundEffect.DICE_KING)
				}
			}
		}
	}

	// direction principale entre deux cases adjacentes
	private fun directionTo(from: Cell, to: Cell): Direction {
		return if (to.row > from.row) {
			if (to.column > from.column) Direction.TOP_RIGHT else Direction.TOP_LEFT

		} else {
			if (to.column > from.column) Direction.BOTTOM_RIGHT else Direction.BOTTOM_LEFT
		}
	}

	/**
	 * Returns (true, neighbor) only when the neighbor exists and is empty.
	 */
	private fun findStep(cell: Cell, dir: Direction): Pair<Boolean, Cell?> {
		val neighbor = when (dir) {
			Direction.TOP_RIGHT -> if (cell.row + 1 < board.size() && cell.column + 1 < board.size()) cells[cell.row + 1][cell.column + 1] else null
			Direction.TOP_LEFT -> if (cell.row + 1 < board.size() && cell.column - 1 >= 0) cells[cell.row + 1][cell.column - 1] else null
			Direction.BOTTOM_LEFT -> if (cell.row - 1 >= 0 && cell.column - 1 >= 0) cells[cell.row - 1][cell.column - 1] else null
			Direction.BOTTOM_RIGHT -> if (cell.row - 1 >= 0 && cell.column + 1 < board.size()) cells[cell.row - 1][cell.column + 1] else null
		} ?: return Pair(false, null)

		return if (neighbor.piece == null) Pair(true, neighbor) else Pair(false, null)
	}

	// libre ou occupée par other (pièce hypothétique lors de l'anticipation de menaces)
	private fun findStepFor(cell: Cell, dir: Direction, other: Piece): Pair<Boolean, Cell?> {
		val neighbor = when (dir) {
			Direction.TOP_RIGHT -> if (cell.row + 1 < board.size() && cell.column + 1 < board.size()) cells[cell.row + 1][cell.column + 1] else null
			Direction.TOP_LEFT -> if (cell.row + 1 < board.size() && cell.column - 1 >= 0) cells[cell.row + 1][cell.column - 1] else null
			Direction.BOTTOM_LEFT -> if (cell.row - 1 >= 0 && cell.column - 1 >= 0) cells[cell.row - 1][cell.column - 1] else null
			Direction.BOTTOM_RIGHT -> if (cell.row - 1 >= 0 && cell.column + 1 < board.size()) cells[cell.row - 1][cell.column + 1] else null
		} ?: return Pair(false, null)

		val occupant = neighbor.piece
		if (occupant != null && occupant != other) return Pair(false, null)
		return Pair(true, neighbor)
	}

	/**
	 * targets is cleared with markers so the index link used by animateMove stays valid.
	 */
	private fun clearMarkers() {
		markers.forEach { it.remove() }
		markers.clear()
		targets.clear()
	}

	/**
	 * Restores base colors only on human turns; pending is emptied in every case.
	 */
	private fun clearSelection() {
		if (!isComputerTurn) {
			pending.forEach { cell -> cell.color = main.assets().cellColors()[if (cell.isDark) 0 else 1] }
		}
		pending.clear()
	}

	/**
	 * Recurses from each landing to mark whole capture chains. The !in targets test stops
	 * revisiting a landing, which matters for kings that could loop. Each marker stores the jumped
	 * piece for animateMove.
	 */
	private fun showJumpMarkers(cell: Cell, piece: Piece) {
		for (dir in Direction.entries) {
			if (dir in piece.side.directions || piece.isKing) {
				val result = checkDirection(cell, dir)

				if (result.first && result.second !in targets) { // si une case avec une pièce est accessible
					// A true first element comes with a landing cell, so continue never fires
					// here.
					targets.add(result.second ?: continue)
					Marker(main.assets().atlas().findRegion("circle")).also { markers.add(it) }.apply {
						// Gold only when selections are highlighted for a human; otherwise light
						// gray.
						color = if (Settings.highlightSelection && !isComputerTurn) Color.GOLD else Color.LIGHT_GRAY
						touchable = Touchable.disabled
						setSize(20f, 20f)
						setPosition(result.second?.posX() ?: 0f, result.second?.posY() ?: 0f, Align.center)
						setCaptured(result.third)
						this@BoardView.addActor(this)
					}
					showJumpMarkers(result.second ?: continue, piece)
				}
			}
		}
	}

	/**
	 * True when other is exactly steps diagonals from cell in a direction the piece may use;
	 * callers pass 1 for steps and 2 for jumps.
	 */
	private fun isJumpAligned(piece: Piece, cell: Cell, other: Cell, steps: Int): Boolean {
		val dirs = if (piece.isKing) Direction.entries.toList() else piece.side.directions
		for (dir in dirs) {
			if (isAlignedDirection(cell, other, steps, dir)) return true
		}
		return false
	}

	private fun isAlignedDirection(cell: Cell, other: Cell, steps: Int, dir: Direction): Boolean {
		return when (dir) {
			Direction.TOP_RIGHT -> other.row == cell.row + steps && other.column == cell.column + steps
			Direction.TOP_LEFT -> other.row == cell.row + steps && other.column == cell.column - steps
			Direction.BOTTOM_LEFT -> other.row == cell.row - steps && other.column == cell.column - steps
			Direction.BOTTOM_RIGHT -> other.row == cell.row - steps && other.column == cell.column + steps
		}
	}

	/**
	 * Later loops overwrite earlier ones: a capturer also in candidates ends with the candidate
	 * color when highlightCandidates is on, and pending colors win over both.
	 */
	private fun refreshColors() {
		if (!isComputerTurn) {
			if (Settings.highlightSelection) selected.forEach { cell -> cell.color = main.assets().selectedColor() }
			if (Settings.highlightCandidates) candidates.forEach { cell -> cell.color = main.assets().candidateColor() }
			pending.forEach { cell -> cell.color = main.assets().pendingColor() }
		}
	}

	/**
	 * Lists simple-step destinations in the piece's allowed directions.
	 */
	private fun emptyNeighbors(cell: Cell, piece: Piece): MutableList<Cell> {
		val result = mutableListOf<Cell>()
		val dirs = if (piece.isKing) Direction.entries.toList() else piece.side.directions

		for (dir in dirs) {
			val neighbor = emptyNeighbor(cell, dir)
			if (neighbor != null) result.add(neighbor)
		}

		return result
	}

	// case voisine libre dans dir
	private fun emptyNeighbor(cell: Cell, dir: Direction): Cell? {
		val neighbor = when (dir) {
			Direction.TOP_RIGHT -> if (cell.row + 1 < board.size() && cell.column + 1 < board.size()) cells[cell.row + 1][cell.column + 1] else null
			Direction.TOP_LEFT -> if (cell.row + 1 < board.size() && cell.column - 1 >= 0) cells[cell.row + 1][cell.column - 1] else null
			Direction.BOTTOM_LEFT -> if (cell.row - 1 >= 0 && cell.column - 1 >= 0) cells[cell.row - 1][cell.column - 1] else null
			Direction.BOTTOM_RIGHT -> if (cell.row - 1 >= 0 && cell.column + 1 < board.size()) cells[cell.row - 1][cell.column + 1] else null
		} ?: return null

		return if (neighbor.piece == null) neighbor else null
	}

	// collecte les cases que la pièce peut atteindre, par pas simple et par sauts enchaînés
	private fun collectReachable(cell: Cell, piece: Piece): MutableList<Cell> {
		reachable.clear()

		// Simple steps are dropped only under forced capture when some piece must capture; jump
		// landings are always added.
		if (!Settings.forceCapture || selected.isEmpty()) {
			reachable.addAll(emptyNeighbors(cell, piece))
		}

		collectJumpChain(cell, piece)
		return reachable
	}

	/**
	 * Lists occupied diagonal neighbors whose piece does not belong to side.
	 */
	private fun neighborsOf(cell: Cell, side: Side): MutableList<Cell> {
		val result = mutableListOf<Cell>()
		for (dir in Direction.entries) {
			val neighbor = neighborNotSide(cell, side, dir)
			if (neighbor != null) result.add(neighbor)
		}
		return result
	}

	// voisin dans dir s'il contient une pièce qui n'est pas du camp side
	private fun neighborNotSide(cell: Cell, side: Side, dir: Direction): Cell? {
		val neighbor = when (dir) {
			Direction.TOP_RIGHT -> if (cell.row + 1 < board.size() && cell.column + 1 < board.size()) cells[cell.row + 1][cell.column + 1] else null
			Direction.TOP_LEFT -> if (cell.row + 1 < board.size() && cell.column - 1 >= 0) cells[cell.row + 1][cell.column - 1] else null
			Direction.BOTTOM_LEFT -> if (cell.row - 1 >= 0 && cell.column - 1 >= 0) cells[cell.row - 1][cell.column - 1] else null
			Direction.BOTTOM_RIGHT -> if (cell.row - 1 >= 0 && cell.column + 1 < board.size()) cells[cell.row - 1][cell.column + 1] else null
		} ?: return null

		val p = neighbor.piece ?: return null
		return if (p.side != side) neighbor else null
	}

	// case d'arrivée si la pièce saute la case voisine dans dir
	private fun jumpTarget(cell: Cell, dir: Direction): Cell? {
		val between = when (dir) {
			Direction.TOP_RIGHT -> if (cell.row + 1 < board.size() && cell.column + 1 < board.size()) cells[cell.row + 1][cell.column + 1] else null
			Direction.TOP_LEFT -> if (cell.row + 1 < board.size() && cell.column - 1 >= 0) cells[cell.row + 1][cell.column - 1] else null
			Direction.BOTTOM_LEFT -> if (cell.row - 1 >= 0 && cell.column - 1 >= 0) cells[cell.row - 1][cell.column - 1] else null
			Direction.BOTTOM_RIGHT -> if (cell.row - 1 >= 0 && cell.column + 1 < board.size()) cells[cell.row - 1][cell.column + 1] else null
		} ?: return null

		val bp = between.piece ?: return null
		if (bp.side == turn) {
			return null
		}

		return emptyNeighbor(between, dir)
	}

	/**
	 * Depth-first search over jump landings, using reachable as the visited set so kings cannot
	 * recurse forever. Captured pieces stay on the board during the search.
	 */
	private fun collectJumpChain(cell: Cell, piece: Piece) {
		val dirs = if (piece.isKing) Direction.entries.toList() else piece.side.directions
		for (dir in dirs) {
			val target = jumpTarget(cell, dir)

			if (target != null && target !in reachable) {
				reachable.add(target)
				collectJumpChain(target, piece)
			}
		}
	}

	private fun updateCandidates(capture: Boolean, from: Cell? = null) {
		// Old candidates get their base colors back before the list is rebuilt.
		candidates.forEach { cell -> cell.color = main.assets().cellColors()[if (cell.isDark) 0 else 1] }
		candidates.clear()

		// true recomputes every movable piece, limited to capturers under forced capture. false
		// keeps only from, the piece that has just captured, and also refills selected.
		if (capture) {
			val playerPieces = pieces.filter { it.side == turn }
			// collectTargetsFor adds a cell once per capturing direction, so contains still works
			// despite duplicates.
			val mandatory = collectTargetsFor(turn)

			for (piece in playerPieces) {
				val cell = piece.cell

				when {
					Settings.forceCapture && mandatory.isNotEmpty() -> {
						if (cell != null && hasAnyMove(cell, piece) && mandatory.contains(cell)) candidates.add(cell)
					}

					else -> cell?.let { if (hasAnyMove(it, piece)) candidates.add(it) }
				}
			}

		} else {
			// from may appear several times, once per capture direction, and the copies go into
			// both selected and candidates.
			val targets = collectTargetsFor(turn).filter { it == from }
			selected.clear()
			selected.addAll(targets)
			candidates.addAll(targets)
		}
		if (!isComputerTurn && Settings.highlightCandidates) candidates.forEach { cell -> cell.color = main.assets().candidateColor() }
	}

	/**
	 * Keeps the candidates that have at least one capture, adding a cell once per capturing
	 * direction.
	 */
	private fun collectMovable(): MutableList<Cell> {
		val result = mutableListOf<Cell>()

		for (cell in candidates) {
			val p = cell.piece ?: return result

			for (dir in Direction.entries) {
				if ((p.isKing || dir in p.side.directions) && checkDirection(cell, dir).first) {
					result.add(cell)
				}
			}
		}

		return result
	}

	// collecte les cases d'où les pièces side peuvent lancer une capture
	private fun collectTargetsFor(side: Side): MutableList<Cell> {
		val result = mutableListOf<Cell>()
		val sidePieces = pieces.filter { it.side == side }

		for (piece in sidePieces) {
			val cell = piece.cell ?: continue
			for (dir in Direction.entries) {
				// Only directions the piece may use count; kings check all four.
				if ((piece.isKing || dir in piece.side.directions) && checkDirection(cell, dir).first) {
					result.add(cell)
				}
			}
		}

		return result
	}

	private fun opposite(side: Side): Side {
		return when (side) {
			Side.BOTTOM -> Side.TOP
			Side.TOP -> Side.BOTTOM
		}
	}

	// choix du coup de l'ordinateur : mise à l'abri > coup sûr > coup aléatoire
	private fun pickComputerMove(): Pair<Cell?, Cell?> {
		// Shuffles the shared candidates list in place so ties between pieces are broken at
		// random. Only simple steps are returned; captures go through chooseComputerMove when
		// selected is non-empty.
		candidates.shuffle()

		// 1. met à l'abri une pièce menacée
		for (cell in candidates) {
			val piece = cell.piece ?: return null to null

			// First priority: a piece that an adjacent enemy could jump now moves to a square
			// where it would not be capturable.
			if (hasCaptureChance(cell, turn)) {
				val nb = emptyNeighbors(cell, piece)
				nb.shuffle()

				for (dest in nb) {
					if (!isCaptureThreat(dest, turn, piece)) return cell to dest
				}
			}
		}

		// 2. déplacement sûr qui n'expose aucune pièce alliée
		for (cell in candidates) {
			val piece = cell.piece ?: return null to null
			val nb = emptyNeighbors(cell, piece)
			nb.shuffle()

			// Computed for the origin. When leaving would expose an ally, no destination of this
			// piece is accepted here.
			val underThreat = isThreatened(cell, turn, piece)
			for (dest in nb) {
				if (!isCaptureThreat(dest, turn, piece) && !underThreat) return cell to dest
			}
		}

		// 3. sinon, déplacement aléatoire de la première pièce
		val fallback = candidates.firstOrNull() ?: return null to null
		val piece = fallback.piece ?: return null to null
		// Last resort: a random simple step of the first shuffled candidate.
		val dest = emptyNeighbors(fallback, piece).random()
		return fallback to dest
	}

	// true si le départ de piece exposerait une pièce alliée voisine à une capture
	private fun isThreatened(cell: Cell, side: Side, piece: Piece): Boolean {
		// neighborsOf with the opposite side yields neighbors holding pieces of side, that is
		// allies; each is tested with piece treated as already gone.
		for (neighbor in neighborsOf(cell, opposite(side))) {
			if (isCaptureThreat(neighbor, side, piece)) return true
		}

		return false
	}

	// cas où l'ordinateur joue Side.TOP
	private val isComputerTurn get() = Settings.gameMode == GameMode.VS_COMPUTER && turn == Side.TOP

	/**
	 * Resets selection and markers before finishMove, so a chained jump rebuilds them from
	 * scratch.
	 */
	private fun completeMove(piece: Piece, cell: Cell, capture: Boolean) {
		selected.clear()
		clearSelection()
		clearMarkers()
		finishMove(piece, cell, capture)
	}

	// déplacement ou capture
	private fun animateMove(piece: Piece, cell: Cell, capture: Boolean) {
		busy = true
		if (capture) {
			// Uses the marker index that matches the landing cell in targets.
			val marker = markers[targets.indexOf(cell)]
			val captured = marker.captured() ?: return
			val capturedCell = captured.cell ?: return

			main.playSound(SoundEffect.TOKEN_MOVE)
			// The capture animation takes two 0.075 s legs, to the captured piece's cell and then
			// to the landing. The captured piece is removed between the legs, and completion runs
			// after the second leg.
			piece.addAction(sequence(moveToAligned(capturedCell.posX(), capturedCell.posY(), Align.center, 0.075f), Actions.run {
				main.playSound(SoundEffect.TOKEN_CUT)
				captured.remove()
				pieces.remove(captured)
			}, moveToAligned(cell.posX(), cell.posY(), Align.center, 0.075f), Actions.run { completeMove(piece, cell, capture) }))

		} else {
			main.playSound(SoundEffect.TOKEN_MOVE)
			piece.addAction(sequence(moveToAligned(cell.posX(), cell.posY(), Align.center, 0.1f), Actions.run { completeMove(piece, cell, capture) }))
		}
	}

	// action de l'ordinateur
	private fun chooseComputerMove() {
		when {
			// Empty selected means nothing can capture, so a simple step is chosen.
			selected.isEmpty() -> {
				val (fromCell, toCell) = pickComputerMove()
				val piece = fromCell?.piece

				if (piece == null || toCell == null) {
					return
				}

				// Restores the origin cell's base color, since refreshColors skips computer turns.
				fromCell.color = main.assets().cellColors()[if (fromCell.isDark) 0 else 1]
				animateMove(piece, toCell, capture = false)
			}

			selected.size == 1 -> {
				val singleCell = selected.first()

				// With autoSelect on, nextTurn has already selected the piece, so only the landing
				// touch is needed.
				if (!Settings.autoSelect) {
					onCellTouched(singleCell)
				}

				// showJumpMarkers adds a direct landing before recursing, so targets.first() is
				// one jump away and passes the distance-2 check.
				onCellTouched(targets.first())
			}

			selected.size > 1 -> {
				// With several capturers, one is picked at random and then its first landing.
				onCellTouched(selected.random())
				onCellTouched(targets.first())
			}
		}
	}

	// fin du déplacement : promotion, sauts enchaînés ou changement de tour
	private fun finishMove(piece: Piece, cell: Cell, capture: Boolean) {
		// Promoting first means a piece crowned by this capture may continue in any direction.
		promote(piece, cell)

		if (capture) {
			// On a capture, activates the indicator whose side differs from turn.
			main.match().indicators().firstOrNull { it.side() != turn }?.activate()
		}

		// Lists capture directions from the landing, but they only matter after a capture.
		val canJumpAgain = Direction.entries.filter { dir ->
			(dir in piece.side.directions || piece.isKing) && checkDirection(cell, dir).first
		}

		// A simple step always ends the turn, even if a jump becomes available.
		if (canJumpAgain.isNotEmpty() && capture) {
			if (canJumpAgain.size == 1) {
				// A single continuation plays automatically. The jumped piece is removed at once,
				// the piece moves for 0.1 s, then finishMove runs again from the new landing.
				val result = checkDirection(cell, canJumpAgain.first())
				result.third?.remove()
				result.third?.let { pieces.remove(it) }
				val target = result.second ?: return

				main.playSound(SoundEffect.TOKEN_CUT)
				piece.addAction(sequence(moveToAligned(target.posX(), target.posY(), Align.center, 0.1f), Actions.run { finishMove(piece, target, capture = true) }))

			} else if (canJumpAgain.size > 1) {
				// With several follow-up jumps, candidates and selected are narrowed to the capturing
				// piece and markers are shown. The player chooses, or the computer picks a random
				// landing one jump away.
				updateCandidates(capture = false, from = cell)
				applyMove(cell, piece)
				// The computer takes a random landing one jump away; a human gets input back and
				// chooses from the markers.
				if (isComputerTurn) onCellTouched(targets.filter { isJumpAligned(piece, cell, it, 2) }.random()) else busy = false
			}

		} else {
			// Ends the turn when no capture chain continues.
			nextTurn()
		}
	}
}
