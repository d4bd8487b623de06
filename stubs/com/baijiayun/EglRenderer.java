package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's EglRenderer: only its render state (frames rendered, the resources it shows).
 */
public class EglRenderer {
    public static class EglRenderState {
        private String[] resourceNames = new String[0];
        private long framesRendered;

        public void setResourceNames(String[] resourceNames) {
            this.resourceNames = resourceNames;
        }

        public String[] getResourceNames() {
            return resourceNames;
        }

        public long getFramesRendered() {
            return framesRendered;
        }

        /**
         * {"resources":[...],"frames":n}
         */
        public String toJson() {
            StringBuilder json = new StringBuilder("{\"resources\":[");
            for (int i = 0; i < resourceNames.length; i++) {
                json.append(i == 0 ? "" : ",").append('"').append(resourceNames[i]).append('"');
            }
            return json.append("],\"frames\":").append(framesRendered).append('}').toString();
        }

        void countFrame() {
            framesRendered++;
        }
    }
}
