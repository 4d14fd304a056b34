/*
 * Lists sound effects, each carrying the base file name that getFileName returns through the
 * SoundAsset interface.
 */
package app.settings;

import audio.SoundAsset;

public enum SoundEffect implements SoundAsset {

    CLICK("click"),
    DICE_KING("dice_king"),
    TOKEN_CUT("token_cut"),
    TOKEN_MOVE("token_move"),
    UNDO("undo"),
    WIN("win"),
    WRONG("wrong");

    private final String fileName;

    SoundEffect(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String getFileName() {
        return fileName;
    }
}
