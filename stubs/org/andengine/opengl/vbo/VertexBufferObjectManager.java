/* Stand-in for AndEngine: a type only, as there are no vertex buffers (no renderer). */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
