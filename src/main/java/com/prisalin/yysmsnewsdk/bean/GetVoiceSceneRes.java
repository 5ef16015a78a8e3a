/*
 * Models a reply whose Response holds a code, a remark, a nullable Boolean result and one
 * DataBean. That DataBean pairs a sceneType string with a list of SceneListBean entries, each
 * giving a scene's name, template type, pop-up content and usable marker as strings. To read the
 * scenes, go through getData() and then getSceneList(); either step can yield null if it was never
 * set.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

public class GetVoiceSceneRes extends YYSmsResponseBean<GetVoiceSceneRes.Response>{

    public static class Response {
         private String code;
         private String remark;
         /**
          * A Boolean object, so it can be null; unboxing it directly in a condition throws
          * NullPointerException.
          */
         private Boolean result;
         private DataBean data;

        public String getCode() {
            return code;
        }

        public String getRemark() {
            return remark;
        }

        public Boolean getResult() {
            return result;
        }

        public DataBean getData() {
            return data;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResult(Boolean result) {
            this.result = result;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private String sceneType;
            /**
             * The list reference is returned and stored as is, with no copy and no empty-list
             * default.
             */
            private List<SceneListBean> sceneList;

            public String getSceneType() {
                return sceneType;
            }

            public List<SceneListBean> getSceneList() {
                return sceneList;
            }

            public void setSceneType(String sceneType) {
                this.sceneType = sceneType;
            }

            public void setSceneList(List<SceneListBean> sceneList) {
                this.sceneList = sceneList;
            }
            public static class SceneListBean {

                private String popContent;
                private String sceneName;
                private String templateType;
                /**
                 * usable is a String, not a boolean, so checking it means comparing text; nothing
                 * here maps it to true or false.
                 */
                private String usable;

                public String getPopContent() {
                    return popContent;
                }

                public String getSceneName() {
                    return sceneName;
                }

                public String getTemplateType() {
                    return templateType;
                }

                public String getUsable() {
                    return usable;
                }

                public void setPopContent(String popContent) {
                    this.popContent = popContent;
                }

                public void setSceneName(String sceneName) {
                    this.sceneName = sceneName;
                }

                public void setTemplateType(String templateType) {
                    this.templateType = templateType;
                }

                public void setUsable(String usable) {
                    this.usable = usable;
                }
            }
        }
    }
}
