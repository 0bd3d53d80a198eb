/*
 * Holds theme data in five sections, each wrapping a nested App holder with image URLs, texts and
 * link strings. Only the outer class is a data class, so only it gets generated equals, copy and
 * toString; the nested holders compare by identity.
 */
package com.company.ralrotec.ui.home.entity.response

data class HomeThemeEntity(
    val homePagePhoto: HomePagePhotoEntity,
    //中部装潢
    val middle: MiddleEntity,
    //功能区
    val function: FunctionEntity,
    //中通快递
    val Zhongtong: ZhongtongEntity,
    //各种活动
    val activity: ActivityEntity
) {


    class HomePagePhotoEntity(
        val app: App
    ) {
        class App(
            val photoUrl: String
        )
    }

    class MiddleEntity(
        val app: App
    ) {
        /**
         * photo is the only nullable field in this file, so readers must handle null as well as an
         * empty list.
         */
        class App(
            val word1: String,
            val word2: String,
            val word3: String,
            val colour: String,//8bc34a
            val photo: List<Photo>?
        ) {
            class Photo(
                val photoUrl: String
            )
        }
    }

    class FunctionEntity(
        val app: App
    ) {
        class App(
            val photo: Photo
        ) {
            /**
             * List1 and List2 share one item type and differ only in which list holds an item.
             */
            class Photo(
                val List1: List<FunctionEntity_2>,
                val List2: List<FunctionEntity_2>
            ) {
                class FunctionEntity_2(
                    val word1: String,
                    val photoUrl: String,
                    val androidUrl: String,
                    val photoBiz: String
                )
            }
        }
    }

    class ZhongtongEntity(
        val app: App
    ) {
        class App(
            val photoUrl: String,
            val androidUrl: String
        )
    }

    class ActivityEntity(
        val app: App
    ) {
        /**
         * Unlike MiddleEntity, this photo list is non-null.
         */
        class App(
            val photo: List<Photo>
        ) {
            class Photo(
                val photoUrl: String,
                val androidUrl: String
            )
        }
    }

}
