// Stand-in for Minecraft's CharacterEvent (class_11905), so ElviFen runs without the game.
package net.minecraft;

// CharacterEvent(codepoint, modifiers)
public record class_11905(int comp_4793, int comp_4794) {
    public String method_74227() { // codepointAsString
        return Character.toString(this.comp_4793);
    }
}
