// Stand-in of the host (Minecraft): a render pipeline, known here only by name.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
