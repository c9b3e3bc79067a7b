// Stand-in for authlib's GameProfile, so ElviFen runs without the game.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
